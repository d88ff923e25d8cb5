/*
 * Each call builds a new DEMConfig from its no-argument constructor, not a shared instance.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.DEMConfig

/** Creates a new [DEMConfig]. */
internal object DemConfigFactory : () -> DEMConfig
{
    override fun invoke(): DEMConfig =
        DEMConfig()
}
