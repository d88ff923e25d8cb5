/*
 * Returns an RSIConfig's period, usable wherever a (RSIConfig) -> Int is expected.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.RSIConfig

internal object RSIPeriodGetter : (RSIConfig) -> Int {
    override fun invoke(config: RSIConfig): Int = config.period
}
