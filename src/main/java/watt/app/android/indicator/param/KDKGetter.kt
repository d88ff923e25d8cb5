/*
 * Reads k from a KDConfig; usable wherever a (KDConfig) -> Int function is expected.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.KDConfig

internal object KDKGetter : (KDConfig) -> Int {
    override fun invoke(config: KDConfig): Int = config.k
}
