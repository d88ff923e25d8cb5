/*
 * Builds a new BULLConfig with its no-argument constructor each time this function object is
 * invoked.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BULLConfig

internal object BULLConfigFactory : () -> BULLConfig {
    override fun invoke(): BULLConfig = BULLConfig()
}
