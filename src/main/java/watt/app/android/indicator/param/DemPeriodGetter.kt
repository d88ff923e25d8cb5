package watt.app.android.indicator.param

import watt.app.android.indicator.config.DEMConfig

/** Gets the period for [DEMConfig]. */
internal object DemPeriodGetter : (DEMConfig) -> Int
{
    // Returns the period as it stands, with no default or clamping applied.
    override fun invoke(p1: DEMConfig): Int =
        p1.period
}
