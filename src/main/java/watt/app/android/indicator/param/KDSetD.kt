/*
 * Writes the given Int into a KDConfig's d, with no range check.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.KDConfig

object KDSetD : (KDConfig, Int) -> Unit {
    override fun invoke(p: KDConfig, value: Int) {
        p.d = value
    }
}
