/*
 * Reads the period field from the supplied CCIConfig through a one-argument function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.CCIConfig

internal object CCIPeriodGetter : (CCIConfig) -> Int {
    override fun invoke(config: CCIConfig): Int = config.period
}
