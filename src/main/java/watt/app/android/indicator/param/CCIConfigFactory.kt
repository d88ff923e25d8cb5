/*
 * Builds a new CCIConfig with its no-argument constructor each time this function object is
 * invoked.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.CCIConfig

internal object CCIConfigFactory : () -> CCIConfig {
    override fun invoke(): CCIConfig = CCIConfig()
}
