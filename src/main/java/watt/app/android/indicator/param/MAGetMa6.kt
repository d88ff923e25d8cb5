/*
 * Reads the ma6 value from an MAConfig as a singleton function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MAConfig

object MAGetMa6 : (MAConfig) -> Int {
    override fun invoke(p: MAConfig): Int {
        return p.ma6
    }
}
