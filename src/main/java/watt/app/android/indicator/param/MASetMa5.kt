/*
 * Writes the given Int into an MAConfig's ma5, with no range check.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MAConfig

object MASetMa5 : (MAConfig, Int) -> Unit {
    override fun invoke(p: MAConfig, value: Int) {
        p.ma5 = value
    }
}
