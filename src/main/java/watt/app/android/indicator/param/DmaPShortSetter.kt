package watt.app.android.indicator.param

import watt.app.android.indicator.config.DMAConfig

/** Sets the short period for [DMAConfig]. */
internal object DmaPShortSetter : (DMAConfig, Int) -> Unit
{
    // Forwards p2 to setpShort without altering it.
    override fun invoke(p1: DMAConfig, p2: Int)
    {
        p1.setpShort(p2)
    }
}
