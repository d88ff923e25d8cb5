package watt.app.android.indicator.param

import watt.app.android.indicator.config.DMAConfig

/** Sets the long period for [DMAConfig]. */
internal object DmaPLongSetter : (DMAConfig, Int) -> Unit
{
    // Passes p2 to setpLong as given; nothing is adjusted here.
    override fun invoke(p1: DMAConfig, p2: Int)
    {
        p1.setpLong(p2)
    }
}
