/*
 * Builds a new default MAConfig through its no-argument constructor on every call.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.MAConfig

object MAConfigFactory : () -> MAConfig {
    override fun invoke(): MAConfig {
        return MAConfig()
    }
}
