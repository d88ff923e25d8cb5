/*
 * Writes the given Int into a MACDConfig's emaShort as is, with no range check.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MACDConfig

object MACDSetEmaShort : (MACDConfig, Int) -> Unit {
    override fun invoke(p: MACDConfig, value: Int) {
        p.emaShort = value
    }
}
