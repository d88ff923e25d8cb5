/*
 * Reads interval from an AUTOFibConfig as a single (AUTOFibConfig) -> Int function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.AUTOFibConfig

internal object FIBIntervalGetter : (AUTOFibConfig) -> Int {
    override fun invoke(config: AUTOFibConfig): Int = config.interval
}
