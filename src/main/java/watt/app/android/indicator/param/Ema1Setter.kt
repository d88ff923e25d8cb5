/*
 * Writes the given integer into an EMAConfig's ema1 field, with no check done here.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.EMAConfig

internal object Ema1Setter : (EMAConfig, Int) -> Unit
{
    override fun invoke(p1: EMAConfig, p2: Int)
    {
        p1.ema1 = p2
    }
}
