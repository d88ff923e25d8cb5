/*
 * Stores the given integer as the DEM config's period, with no check here, as a plain two-argument
 * function.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.DEMConfig

/** Sets the period for [DEMConfig]. */
internal object DemPeriodSetter : (DEMConfig, Int) -> Unit
{
    override fun invoke(p1: DEMConfig, p2: Int)
    {
        p1.period = p2
    }
}
