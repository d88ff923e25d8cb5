/*
 * Writes the given Int into the passed ENVConfig's period, changing that config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ENVConfig

internal object ENVPeriodSetter : (ENVConfig, Int) -> Unit {
    override fun invoke(
        config: ENVConfig,
        value: Int,
    ) {
        config.period = value
    }
}
