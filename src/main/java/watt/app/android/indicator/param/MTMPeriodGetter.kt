/*
 * Returns an MTMConfig's period, usable wherever a (MTMConfig) -> Int is expected.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MTMConfig

internal object MTMPeriodGetter : (MTMConfig) -> Int {
    override fun invoke(config: MTMConfig): Int = config.period
}
