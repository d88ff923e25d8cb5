/*
 * Builds a new TDConfig with its default constructor on every invocation.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.TDConfig

internal object TDFactory : () -> TDConfig {
    override fun invoke(): TDConfig = TDConfig()
}
