/*
 * Reads ema7 from an EMAConfig, as an object usable as a one-argument function.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.EMAConfig

internal object Ema7Getter : (EMAConfig) -> Int
{
    override fun invoke(p1: EMAConfig): Int =
        p1.ema7
}
