/*
 * Assigns the given Int to an STDConfig's period, changing the passed config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.STDConfig

internal object STDPeriodSetter : (STDConfig, Int) -> Unit {
    override fun invoke(config: STDConfig, value: Int) {
        config.period = value
    }
}
