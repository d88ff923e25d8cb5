/*
 * Assigns the given Double to a SARConfig's max, changing the passed config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.SARConfig

internal object SARMaxSetter : (SARConfig, Double) -> Unit {
    override fun invoke(config: SARConfig, value: Double) {
        config.max = value
    }
}
