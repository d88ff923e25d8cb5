/*
 * Reads the emaShort value from a MACDConfig as a singleton function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MACDConfig

object MACDGetEmaShort : (MACDConfig) -> Int {
    override fun invoke(p: MACDConfig): Int {
        return p.emaShort
    }
}
