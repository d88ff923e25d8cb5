/*
 * Reads longPeriod from an ICHConfig as a single (ICHConfig) -> Int function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ICHConfig

internal object ICHLongPeriodGetter : (ICHConfig) -> Int {
    override fun invoke(config: ICHConfig): Int = config.longPeriod
}
