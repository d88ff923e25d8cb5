/*
 * Assigns the given Int to a ROCConfig's period, changing the passed config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ROCConfig

internal object ROCPeriodSetter : (ROCConfig, Int) -> Unit {
    override fun invoke(config: ROCConfig, value: Int) {
        config.period = value
    }
}
