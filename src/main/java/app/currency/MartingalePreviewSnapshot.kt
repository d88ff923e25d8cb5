/*
 * Holds a computed martingale order preview for one symbol, along with account limits and stop
 * settings. It also offers text helpers for prices and drawdown, and a check that every order
 * volume fits the broker's lot grid.
 */
package app.currency

import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.round

data class MartingalePreviewSnapshot(
    val symbol: String,
    val direction: Int,
    val referencePrice: Double,
    val digits: Int,
    val pointSize: Double,
    val orders: List<MartingalePreviewOrder>,
    val maxCumulativeVolume: Double,
    val maxDrawdownPoints: Double?,
    val estimatedMargin: Double?,
    val currency: String,
    val basketTakeProfit: Double,
    val maxCycleLoss: Double,
    val totalProfitStop: Double?,
    val totalLossStop: Double?,
    val scheduledStopTime: Date?,
    val lotMin: Double,
    val lotStep: Double
) {
    fun formatWithDigits(value: Double): String =
        String.format(Locale.US, "%.${digits}f", value)

    fun formatPrice(value: Double): String =
        CurrencyConverter.formatPrice(value, lotStep.takeIf { it > 0.0 } ?: 0.01)

    /**
     * Null, NaN, infinite or negative drawdown yields the fallback; otherwise it is floored, so
     * 12.7 shows as "12".
     */
    fun drawdownOrFallback(fallback: String = "--"): String =
        maxDrawdownPoints
            ?.takeIf { it.isFinite() && it >= 0.0 }
            ?.let { kotlin.math.floor(it).toInt().toString() }
            ?: fallback

    // True when any order volume does not lie on the lotMin + n * lotStep grid.
    fun hasInvalidLots(): Boolean {
        // Without a usable positive step there is no grid to test against, so lots are reported as
        // valid.
        if (lotStep <= 0.0 || !lotStep.isFinite()) return false
        // A missing or non-positive minimum lot makes the grid start at zero.
        val minLot = lotMin.takeIf { it.isFinite() && it > 0.0 } ?: 0.0
        return orders.any { order ->
            val raw = (order.volume - minLot) / lotStep
            // The tolerance grows with the step count so float noise is ignored; with lotMin 0.01
            // and step 0.01, a volume of 0.03 gives raw ≈ 2.0 (valid), while 0.035 gives raw 2.5
            // (invalid).
            val epsilon = 1e-9 * max(1.0, abs(raw))
            abs(raw - round(raw)) > epsilon
        }
    }
}
