/*
 * Writes the given period into the supplied BOLLConfig in place, leaving its Double width field
 * unchanged and returning nothing.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BOLLConfig

internal object BOLLPeriodSetter : (BOLLConfig, Int) -> Unit {
    override fun invoke(config: BOLLConfig, period: Int) {
        config.period = period
    }
}
