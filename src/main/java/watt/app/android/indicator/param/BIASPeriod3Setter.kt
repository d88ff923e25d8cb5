/*
 * Writes the given value into period3 of the supplied BIASConfig in place, leaving period1 and
 * period2 untouched.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BIASConfig

internal object BIASPeriod3Setter : (BIASConfig, Int) -> Unit {
    override fun invoke(config: BIASConfig, period3: Int) {
        config.period3 = period3
    }
}
