/*
 * Writes the given period into the supplied ADXConfig, changing that same instance in place and
 * returning nothing.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ADXConfig

internal object ADXPeriodSetter : (ADXConfig, Int) -> Unit {
    override fun invoke(config: ADXConfig, period: Int) {
        config.period = period
    }
}
