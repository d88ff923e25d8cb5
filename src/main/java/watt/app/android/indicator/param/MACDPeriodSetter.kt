/*
 * Writes the given Int into a MACDConfig's period, changing the passed config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MACDConfig

internal object MACDPeriodSetter : (MACDConfig, Int) -> Unit {
    override fun invoke(config: MACDConfig, value: Int) {
        config.period = value
    }
}
