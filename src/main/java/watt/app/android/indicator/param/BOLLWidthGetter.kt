/*
 * Reads the Double width field from the supplied BOLLConfig, separately from its period.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.BOLLConfig

internal object BOLLWidthGetter : (BOLLConfig) -> Double {
    override fun invoke(config: BOLLConfig): Double = config.width
}
