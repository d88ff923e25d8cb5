/*
 * Creates a new KDConfig, passing no arguments, every time it is invoked.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.KDConfig

internal object KDFactory : () -> KDConfig {
    override fun invoke(): KDConfig = KDConfig()
}
