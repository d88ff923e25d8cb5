/*
 * Reads the d value from a KDConfig as a singleton function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.KDConfig

object KDGetD : (KDConfig) -> Int {
    override fun invoke(p: KDConfig): Int {
        return p.d
    }
}
