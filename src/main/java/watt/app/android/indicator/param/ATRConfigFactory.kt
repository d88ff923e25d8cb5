/*
 * Builds a new ATRConfig with its no-argument constructor each time this function object is
 * invoked.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ATRConfig

internal object ATRConfigFactory : () -> ATRConfig {
    override fun invoke(): ATRConfig = ATRConfig()
}
