/*
 * Builds a new SuperTrendConfig with its default constructor on every invocation.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.SuperTrendConfig

internal object SuperTrendFactory : () -> SuperTrendConfig {
    override fun invoke(): SuperTrendConfig = SuperTrendConfig()
}
