/*
 * Creates a new ENVConfig, passing no arguments, every time it is invoked.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ENVConfig

internal object ENVFactory : () -> ENVConfig {
    override fun invoke(): ENVConfig = ENVConfig()
}
