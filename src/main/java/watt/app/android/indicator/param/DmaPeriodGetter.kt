package watt.app.android.indicator.param

import watt.app.android.indicator.config.DMAConfig

/** Gets the period for [DMAConfig]. */
internal object DmaPeriodGetter : (DMAConfig) -> Int
{
    // Reads the period member, distinct from the short and long values.
    override fun invoke(p1: DMAConfig): Int =
        p1.period
}
