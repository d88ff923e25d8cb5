/*
 * Stores the given integer as the DMA config's period, with no check here, as a plain two-argument
 * function.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.DMAConfig

/** Sets the period for [DMAConfig]. */
internal object DmaPeriodSetter : (DMAConfig, Int) -> Unit
{
    override fun invoke(p1: DMAConfig, p2: Int)
    {
        p1.period = p2
    }
}
