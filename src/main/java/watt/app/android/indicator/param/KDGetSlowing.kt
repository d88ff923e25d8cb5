/*
 * Reads the slowing value from a KDConfig through a singleton function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.KDConfig

object KDGetSlowing : (KDConfig) -> Int {
    override fun invoke(p: KDConfig): Int {
        return p.slowing
    }
}
