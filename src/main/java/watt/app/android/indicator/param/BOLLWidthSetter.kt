/*
 * Writes the given Double width into the supplied BOLLConfig in place, leaving its period
 * unchanged and returning nothing.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BOLLConfig

internal object BOLLWidthSetter : (BOLLConfig, Double) -> Unit {
    override fun invoke(config: BOLLConfig, width: Double) {
        config.width = width
    }
}
