/*
 * Builds a new OBVConfig with its default constructor on every invocation.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.OBVConfig

internal object OBVFactory : () -> OBVConfig {
    override fun invoke(): OBVConfig = OBVConfig()
}
