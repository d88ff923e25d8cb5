/*
 * Creates a new ICHConfig, passing no arguments, every time it is invoked.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ICHConfig

internal object ICHFactory : () -> ICHConfig {
    override fun invoke(): ICHConfig = ICHConfig()
}
