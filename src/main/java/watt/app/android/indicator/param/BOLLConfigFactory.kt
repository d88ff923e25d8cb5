/*
 * Builds a new BOLLConfig with its no-argument constructor each time this function object is
 * invoked.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BOLLConfig

internal object BOLLConfigFactory : () -> BOLLConfig {
    override fun invoke(): BOLLConfig = BOLLConfig()
}
