/*
 * Writes the given Int into the passed EMAConfig's ema4, changing that config in place.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.EMAConfig

internal object EMAEma4Setter : (EMAConfig, Int) -> Unit {
    override fun invoke(
        config: EMAConfig,
        value: Int,
    ) {
        config.ema4 = value
    }
}
