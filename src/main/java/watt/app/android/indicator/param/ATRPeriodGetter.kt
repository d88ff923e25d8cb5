/*
 * Reads the period field from the supplied ATRConfig through a one-argument function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ATRConfig

internal object ATRPeriodGetter : (ATRConfig) -> Int {
    override fun invoke(config: ATRConfig): Int = config.period
}
