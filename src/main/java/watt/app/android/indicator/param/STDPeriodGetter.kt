/*
 * Returns an STDConfig's period, usable wherever a (STDConfig) -> Int is expected.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.STDConfig

internal object STDPeriodGetter : (STDConfig) -> Int {
    override fun invoke(config: STDConfig): Int = config.period
}
