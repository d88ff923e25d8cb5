package watt.app.android.indicator.param

import watt.app.android.indicator.config.DMAConfig

/** Gets the long period for [DMAConfig]. */
internal object DmaPLongGetter : (DMAConfig) -> Int
{
    // Returns whatever getpLong() yields, with no conversion.
    override fun invoke(p1: DMAConfig): Int =
        p1.getpLong()
}
