/*
 * Stores an Int into a MACDConfig's emaLong, as a callable taking the config and the value.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MACDConfig

internal object MACDEmaLongSetter : (MACDConfig, Int) -> Unit {
    override fun invoke(config: MACDConfig, value: Int) {
        config.emaLong = value
    }
}
