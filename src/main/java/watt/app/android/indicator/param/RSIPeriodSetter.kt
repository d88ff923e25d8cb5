/*
 * Assigns the given Int to an RSIConfig's period, changing the passed config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.RSIConfig

internal object RSIPeriodSetter : (RSIConfig, Int) -> Unit {
    override fun invoke(config: RSIConfig, value: Int) {
        config.period = value
    }
}
