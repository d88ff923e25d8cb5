/*
 * Writes the given Int into the passed ICHConfig's longPeriod, changing that config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ICHConfig

internal object ICHLongPeriodSetter : (ICHConfig, Int) -> Unit {
    override fun invoke(
        config: ICHConfig,
        value: Int,
    ) {
        config.longPeriod = value
    }
}
