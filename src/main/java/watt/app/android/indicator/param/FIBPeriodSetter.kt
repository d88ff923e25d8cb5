/*
 * Writes the given Int into the passed AUTOFibConfig's period, changing that config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.AUTOFibConfig

internal object FIBPeriodSetter : (AUTOFibConfig, Int) -> Unit {
    override fun invoke(
        config: AUTOFibConfig,
        value: Int,
    ) {
        config.period = value
    }
}
