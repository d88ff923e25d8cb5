/*
 * Returns a MACDConfig's period, exposed as a one-argument function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MACDConfig

internal object MACDPeriodGetter : (MACDConfig) -> Int {
    override fun invoke(config: MACDConfig): Int = config.period
}
