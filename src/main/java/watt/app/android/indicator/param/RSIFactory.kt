/*
 * Builds a new RSIConfig with its default constructor on every invocation.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.RSIConfig

internal object RSIFactory : () -> RSIConfig {
    override fun invoke(): RSIConfig = RSIConfig()
}
