/*
 * Reads the period field from the supplied BULLConfig through a one-argument function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BULLConfig

internal object BULLPeriodGetter : (BULLConfig) -> Int {
    override fun invoke(config: BULLConfig): Int = config.period
}
