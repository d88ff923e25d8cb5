/*
 * Writes the given value into period1 of the supplied BIASConfig in place, leaving period2 and
 * period3 untouched.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BIASConfig

internal object BIASPeriod1Setter : (BIASConfig, Int) -> Unit {
    override fun invoke(config: BIASConfig, period1: Int) {
        config.period1 = period1
    }
}
