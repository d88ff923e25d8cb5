/*
 * Assigns the given Int to an MTMConfig's period, changing the passed config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MTMConfig

internal object MTMPeriodSetter : (MTMConfig, Int) -> Unit {
    override fun invoke(config: MTMConfig, value: Int) {
        config.period = value
    }
}
