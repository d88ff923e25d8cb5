/*
 * Returns a SARConfig's max as a Double, exposed as a one-argument function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.SARConfig

internal object SARMaxGetter : (SARConfig) -> Double {
    override fun invoke(config: SARConfig): Double = config.max
}
