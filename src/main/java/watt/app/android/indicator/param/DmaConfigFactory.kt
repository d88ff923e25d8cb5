/*
 * Each call builds a new DMAConfig from its no-argument constructor, not a shared instance.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.DMAConfig

/** Creates a new [DMAConfig]. */
internal object DmaConfigFactory : () -> DMAConfig
{
    override fun invoke(): DMAConfig =
        DMAConfig()
}
