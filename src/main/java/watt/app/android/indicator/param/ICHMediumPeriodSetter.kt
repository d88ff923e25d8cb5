/*
 * Writes the given Int into the passed ICHConfig's mediumPeriod, changing that config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ICHConfig

internal object ICHMediumPeriodSetter : (ICHConfig, Int) -> Unit {
    override fun invoke(
        config: ICHConfig,
        value: Int,
    ) {
        config.mediumPeriod = value
    }
}
