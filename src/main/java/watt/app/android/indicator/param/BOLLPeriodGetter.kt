/*
 * Reads the integer period field from the supplied BOLLConfig, separately from its width.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BOLLConfig

internal object BOLLPeriodGetter : (BOLLConfig) -> Int {
    override fun invoke(config: BOLLConfig): Int = config.period
}
