/*
 * Builds a new STDConfig with its default constructor on every invocation.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.STDConfig

internal object STDFactory : () -> STDConfig {
    override fun invoke(): STDConfig = STDConfig()
}
