/*
 * Returns a ROCConfig's period, usable wherever a (ROCConfig) -> Int is expected.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ROCConfig

internal object ROCPeriodGetter : (ROCConfig) -> Int {
    override fun invoke(config: ROCConfig): Int = config.period
}
