/*
 * Writes the given Double into the passed ENVConfig's deviation, changing that config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ENVConfig

internal object ENVDeviationSetter : (ENVConfig, Double) -> Unit {
    override fun invoke(
        config: ENVConfig,
        value: Double,
    ) {
        config.deviation = value
    }
}
