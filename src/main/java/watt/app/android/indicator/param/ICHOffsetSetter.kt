/*
 * Writes the given Int into the passed ICHConfig's offset, changing that config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ICHConfig

internal object ICHOffsetSetter : (ICHConfig, Int) -> Unit {
    override fun invoke(
        config: ICHConfig,
        value: Int,
    ) {
        config.offset = value
    }
}
