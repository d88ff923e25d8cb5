/*
 * Builds a new SARConfig with its default constructor on every invocation.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.SARConfig

internal object SARFactory : () -> SARConfig {
    override fun invoke(): SARConfig = SARConfig()
}
