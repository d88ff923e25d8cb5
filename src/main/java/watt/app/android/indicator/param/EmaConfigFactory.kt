/*
 * Each call builds a new EMAConfig from its no-argument constructor, not a shared instance.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.EMAConfig

/** Creates a new [EMAConfig]. */
internal object EmaConfigFactory : () -> EMAConfig
{
    override fun invoke(): EMAConfig =
        EMAConfig()
}
