/*
 * Builds a new MTMConfig with its default constructor on every invocation.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MTMConfig

internal object MTMFactory : () -> MTMConfig {
    override fun invoke(): MTMConfig = MTMConfig()
}
