/*
 * Writes the given Int into the passed ICHConfig's shortPeriod, changing that config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ICHConfig

internal object ICHShortPeriodSetter : (ICHConfig, Int) -> Unit {
    override fun invoke(
        config: ICHConfig,
        value: Int,
    ) {
        config.shortPeriod = value
    }
}
