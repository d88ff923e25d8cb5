/*
 * Creates a new AUTOFibConfig, passing no arguments, every time it is invoked.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.AUTOFibConfig

internal object FIBFactory : () -> AUTOFibConfig {
    override fun invoke(): AUTOFibConfig = AUTOFibConfig()
}
