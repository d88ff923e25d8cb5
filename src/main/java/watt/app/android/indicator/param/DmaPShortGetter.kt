package watt.app.android.indicator.param

import watt.app.android.indicator.config.DMAConfig

/** Gets the short period for [DMAConfig]. */
internal object DmaPShortGetter : (DMAConfig) -> Int
{
    // Returns whatever getpShort() yields, with no conversion.
    override fun invoke(p1: DMAConfig): Int =
        p1.getpShort()
}
