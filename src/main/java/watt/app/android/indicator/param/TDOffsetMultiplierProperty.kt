/*
 * Groups the read and write of a TDConfig's Double offsetMultiplier in one object, called through
 * get and set by name.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.TDConfig

internal object TDOffsetMultiplierProperty {
    fun get(config: TDConfig): Double = config.offsetMultiplier
    fun set(config: TDConfig, value: Double) {
        config.offsetMultiplier = value
    }
}
