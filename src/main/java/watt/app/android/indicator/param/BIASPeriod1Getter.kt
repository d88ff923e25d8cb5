/*
 * Reads period1, the first of the three BIASConfig periods, from the supplied config.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BIASConfig

internal object BIASPeriod1Getter : (BIASConfig) -> Int {
    override fun invoke(config: BIASConfig): Int = config.period1
}
