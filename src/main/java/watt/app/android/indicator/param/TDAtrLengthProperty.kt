/*
 * Groups the read and write of a TDConfig's Int atrLength in one object, called through get and
 * set by name.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.TDConfig

internal object TDAtrLengthProperty {
    fun get(config: TDConfig): Int = config.atrLength
    fun set(config: TDConfig, value: Int) {
        config.atrLength = value
    }
}
