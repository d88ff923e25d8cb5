/*
 * Builds a new ROCConfig with its default constructor on every invocation.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ROCConfig

internal object ROCFactory : () -> ROCConfig {
    override fun invoke(): ROCConfig = ROCConfig()
}
