/*
 * Builds a new default MACDConfig through its no-argument constructor on every call.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MACDConfig

object MACDConfigFactory : () -> MACDConfig {
    override fun invoke(): MACDConfig {
        return MACDConfig()
    }
}
