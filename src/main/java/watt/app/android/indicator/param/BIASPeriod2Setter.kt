/*
 * Writes the given value into period2 of the supplied BIASConfig in place, leaving period1 and
 * period3 untouched.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BIASConfig

internal object BIASPeriod2Setter : (BIASConfig, Int) -> Unit {
    override fun invoke(config: BIASConfig, period2: Int) {
        config.period2 = period2
    }
}
