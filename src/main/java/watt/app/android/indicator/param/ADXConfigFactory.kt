/*
 * Builds a new ADXConfig with its no-argument constructor each time this function object is
 * invoked.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ADXConfig

internal object ADXConfigFactory : () -> ADXConfig {
    override fun invoke(): ADXConfig = ADXConfig()
}
