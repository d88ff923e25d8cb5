/*
 * Writes the given Int into a KDConfig's slowing, with no range check.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.KDConfig

object KDSetSlowing : (KDConfig, Int) -> Unit {
    override fun invoke(p: KDConfig, value: Int) {
        p.slowing = value
    }
}
