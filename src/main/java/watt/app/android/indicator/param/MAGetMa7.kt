/*
 * Reads the ma7 value from an MAConfig as a singleton function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MAConfig

object MAGetMa7 : (MAConfig) -> Int {
    override fun invoke(p: MAConfig): Int {
        return p.ma7
    }
}
