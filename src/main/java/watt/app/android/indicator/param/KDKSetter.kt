/*
 * Writes the given Int into the passed KDConfig's k, changing that config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.KDConfig

internal object KDKSetter : (KDConfig, Int) -> Unit {
    override fun invoke(
        config: KDConfig,
        value: Int,
    ) {
        config.k = value
    }
}
