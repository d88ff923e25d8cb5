/*
 * Groups the read and write of a SuperTrendConfig's Double multiplier in one object, called
 * through get and set by name rather than invoke.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.SuperTrendConfig

internal object SuperTrendMultiplierProperty {
    fun get(config: SuperTrendConfig): Double = config.multiplier
    fun set(config: SuperTrendConfig, value: Double) {
        config.multiplier = value
    }
}
