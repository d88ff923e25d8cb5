/*
 * Writes the given Int into an MAConfig's ma6, with no range check.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MAConfig

object MASetMa6 : (MAConfig, Int) -> Unit {
    override fun invoke(p: MAConfig, value: Int) {
        p.ma6 = value
    }
}
