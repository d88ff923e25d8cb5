/*
 * Writes the given period into the supplied BEARConfig, changing that same instance in place, with
 * no range check and no return value.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BEARConfig

internal object BEARPeriodSetter : (BEARConfig, Int) -> Unit {
    override fun invoke(config: BEARConfig, period: Int) {
        config.period = period
    }
}
