/*
 * Reads the period field from the supplied BEARConfig through a one-argument function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BEARConfig

internal object BEARPeriodGetter : (BEARConfig) -> Int {
    override fun invoke(config: BEARConfig): Int = config.period
}
