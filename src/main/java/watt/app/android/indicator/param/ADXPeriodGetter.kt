/*
 * Reads the period field from the supplied ADXConfig through a one-argument function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ADXConfig

internal object ADXPeriodGetter : (ADXConfig) -> Int {
    override fun invoke(config: ADXConfig): Int = config.period
}
