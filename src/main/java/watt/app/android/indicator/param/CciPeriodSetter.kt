/*
 * Stores the given integer as the CCI config's period, with no check here, as a plain two-argument
 * function.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.CCIConfig

/** Sets the period for [CCIConfig]. */
internal object CciPeriodSetter : (CCIConfig, Int) -> Unit
{
    override fun invoke(p1: CCIConfig, p2: Int)
    {
        p1.period = p2
    }
}
