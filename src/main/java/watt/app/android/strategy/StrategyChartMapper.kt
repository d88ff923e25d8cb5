/*
 * Turns strategy data into chart price levels, reading a StrategyItem's signal and level lists or
 * parsing a WtStrategy's string fields through parseFiniteDouble and pickAlternativeLevel. In both
 * projections, a missing or unparsable number becomes 0.0. The object holds no state, so its
 * functions can be called in any order.
 */
package watt.app.android.strategy

import kotlin.math.abs
import watt.app.android.webapi.subscribe.bean.WtStrategy

object StrategyChartMapper {

    /**
     * Keeps list order and returns at most three items; an item is dropped as the current one only
     * when both its id and its createdTime match.
     */
    fun pickRelatedItems(items: List<StrategyItem>, current: StrategyItem): List<StrategyItem> {
        return items
            .filter { it.hasRequiredFields() && (it.id != current.id || it.createdTime != current.createdTime) }
            .take(3)
    }

    fun parseFiniteDouble(value: String?): Double? {
        // Trims before parsing; null, unparsable, NaN and infinite inputs all yield null.
        val parsed = value?.trim()?.toDoubleOrNull() ?: return null
        return parsed.takeIf { !it.isInfinite() && !it.isNaN() }
    }

    fun buildItemProjection(item: StrategyItem): StrategyChartProjection {
        return StrategyChartProjection(
            entry = item.signal?.entry ?: 0.0,
            takeProfit = item.signal?.takeProfit ?: 0.0,
            stopLoss = item.signal?.stopLoss ?: 0.0,
            resistance = item.resistanceLevels.orEmpty()
                .sorted()
                .take(3),
            support = item.supportLevels.orEmpty()
                .sortedDescending()
                .take(3),
        )
    }

    fun buildStrategyProjection(strategy: WtStrategy): StrategyChartProjection {
        return StrategyChartProjection(
            entry = parseFiniteDouble(strategy.last) ?: 0.0,
            takeProfit = pickAlternativeLevel(strategy) ?: 0.0,
            stopLoss = parseFiniteDouble(strategy.pivot) ?: 0.0,
            resistance = listOf(strategy.resistance1, strategy.resistance2, strategy.resistance3)
                .map { parseFiniteDouble(it) ?: 0.0 },
            support = listOf(strategy.support1, strategy.support2, strategy.support3)
                .map { parseFiniteDouble(it) ?: 0.0 },
        )
    }

    fun computeRewardRatio(entry: Double?, takeProfit: Double?, stopLoss: Double?): Double? {
        if (entry == null || takeProfit == null || stopLoss == null) {
            return null
        }
        if (entry.isNaN() || entry.isInfinite() || takeProfit.isNaN() || takeProfit.isInfinite() || stopLoss.isNaN() || stopLoss.isInfinite()) {
            return null
        }
        val profitDistance = abs(takeProfit - entry)
        if (profitDistance == 0.0) {
            return null
        }
        // Stop distance over profit distance: entry 100, take profit 110 and stop loss 95 give 5 /
        // 10 = 0.5.
        val ratio = abs(stopLoss - entry) / profitDistance
        return ratio.takeIf { !it.isInfinite() && !it.isNaN() }
    }

    fun selectAvailableValue(targetValue: Int, fallbackValue: Int, available: Set<Int>): Int? {
        return when {
            // A target of 1 or 2 is returned only if available, and otherwise null with no
            // fallback; any other target tries fallbackValue, then 1, then 2, so target 5,
            // fallback 3 and available {2} give 2.
            targetValue in 1..2 -> targetValue.takeIf { it in available }
            fallbackValue in available -> fallbackValue
            else -> listOf(1, 2).firstOrNull { it in available }
        }
    }

    // First of resistance1 / support1 that parses and differs from the pivot; null when the pivot is not a number.
    fun pickAlternativeLevel(strategy: WtStrategy): Double? {
        val pivot = parseFiniteDouble(strategy.pivot?.trim())?.let { strategy.pivot?.trim() } ?: return null
        // Candidates are compared to the pivot as trimmed text, so 1.0 against a pivot of 1 counts
        // as different.
        return sequenceOf(strategy.resistance1, strategy.support1)
            .mapNotNull { it?.trim()?.takeIf { value -> value != pivot }?.let(::parseFiniteDouble) }
            .firstOrNull()
    }
}
