/*
 * Returns a SARConfig's step as a Double, exposed as a one-argument function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.SARConfig

internal object SARStepGetter : (SARConfig) -> Double {
    override fun invoke(config: SARConfig): Double = config.step
}
