/*
 * Builds a new BIASConfig with its no-argument constructor each time this function object is
 * invoked.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BIASConfig

internal object BIASConfigFactory : () -> BIASConfig {
    override fun invoke(): BIASConfig = BIASConfig()
}
