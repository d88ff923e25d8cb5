/*
 * Reads period from an AUTOFibConfig as a single (AUTOFibConfig) -> Int function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.AUTOFibConfig

internal object FIBPeriodGetter : (AUTOFibConfig) -> Int {
    override fun invoke(config: AUTOFibConfig): Int = config.period
}
