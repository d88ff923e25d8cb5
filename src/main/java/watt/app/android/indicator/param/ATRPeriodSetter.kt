/*
 * Writes the given period into the supplied ATRConfig, changing that same instance in place and
 * returning nothing.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ATRConfig

internal object ATRPeriodSetter : (ATRConfig, Int) -> Unit {
    override fun invoke(config: ATRConfig, period: Int) {
        config.period = period
    }
}
