/*
 * Groups the read and write of a SuperTrendConfig's atrLength in one object; unlike the
 * function-typed singletons, callers use get and set by name.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.SuperTrendConfig

internal object SuperTrendAtrLengthProperty {
    fun get(config: SuperTrendConfig): Int = config.atrLength
    fun set(config: SuperTrendConfig, value: Int) {
        config.atrLength = value
    }
}
