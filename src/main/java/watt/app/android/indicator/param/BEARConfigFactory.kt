/*
 * Builds a new BEARConfig with its no-argument constructor each time this function object is
 * invoked.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BEARConfig

internal object BEARConfigFactory : () -> BEARConfig {
    override fun invoke(): BEARConfig = BEARConfig()
}
