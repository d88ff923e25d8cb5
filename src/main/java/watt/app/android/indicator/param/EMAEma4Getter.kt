/*
 * Reads ema4 from an EMAConfig; usable wherever an (EMAConfig) -> Int function is expected.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.EMAConfig

internal object EMAEma4Getter : (EMAConfig) -> Int {
    override fun invoke(config: EMAConfig): Int = config.ema4
}
