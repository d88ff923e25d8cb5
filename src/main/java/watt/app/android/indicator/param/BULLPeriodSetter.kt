/*
 * Writes the given period into the supplied BULLConfig, changing that same instance in place, with
 * no range check and no return value.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BULLConfig

internal object BULLPeriodSetter : (BULLConfig, Int) -> Unit {
    override fun invoke(config: BULLConfig, period: Int) {
        config.period = period
    }
}
