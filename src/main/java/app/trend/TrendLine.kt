/*
 * Describes a straight line through two anchors, together with its status and touch data. Its
 * price is linear in the bar index, starting from anchor1.
 */
package app.trend

import kotlin.ranges.coerceIn
import watt.app.android.indicator.trend.AutoTrendRole
import watt.app.android.indicator.trend.AutoTrendScale
import watt.app.android.indicator.trend.AutoTrendStatus

data class TrendLine(
    val lineId: String,
    val scale: AutoTrendScale,
    val role: AutoTrendRole,

    val anchor1Index: Int,
    val anchor1Price: Double,
    val anchor2Index: Int,
    val anchor2Price: Double,

    val slope: Double,            // price units per bar
    val baseLengthBars: Int,

    val status: AutoTrendStatus,
    val availableAt: Int,
    val firstBreachIndex: Int?,
    val breakConfirmedIndex: Int?,

    val touchTolerance: Double,
    val allowExtend: Boolean,
    val touchCount: Int,
    val lastTouchIndex: Int,
    val hasInteriorTouch: Boolean,
) {
    /**
     * Works for fractional bars and for bars before anchor1. For example, with anchor1 at bar 10
     * and price 100, and a slope of 0.5, bar 14 gives 102.
     */
    fun priceAt(barIndex: Double): Double =
        anchor1Price + slope * (barIndex - anchor1Index.toDouble())

    fun priceAtBar(barIndex: Int): Double = priceAt(barIndex.toDouble())

    /**
     * A BROKEN line ends at breakConfirmedIndex, or at anchor2Index when that is null. Otherwise
     * the line ends at lastIndex if allowExtend is set, and at anchor2Index if not. The result is
     * clamped to 0..lastIndex, so a break at 320 with lastIndex 300 gives 300. A negative
     * lastIndex makes coerceIn throw.
     */
    fun effectiveEndIndex(lastIndex: Int): Int =
        (if (status == AutoTrendStatus.BROKEN) breakConfirmedIndex ?: anchor2Index else if (allowExtend) lastIndex else anchor2Index)
            .coerceIn(0, lastIndex)
}
