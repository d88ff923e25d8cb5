/*
 * Turns one take-profit or stop-loss input into points, price and profit for a linked order.
 * fixedType says which of the three the user entered, and the other two are derived from the open
 * price and pointSize. Conversions between profit and price go through the two functions the
 * caller supplies. Take-profit lies above the open price for buys and below it for sells, while
 * stop-loss is mirrored. parseLocalizedDouble turns the typed text into the value these functions
 * take.
 */
package app.trade.linked

import kotlin.math.roundToInt
import watt.app.android.activities.trade.trade.v2.LinkedTpSlFixedType

object TpSlCalculator {

    fun calcTakeProfit(
        fixedType: LinkedTpSlFixedType,
        value: Double,
        openPrice: Double,
        pointSize: Double,
        isSell: Boolean,
        profitForClosePrice: (Double) -> Double,
        closePriceForProfit: (Double) -> Double
    ): LinkedTpSlSideResult? {
        // NONE returns null before the when, and any type not handled there also yields null.
        if (fixedType == LinkedTpSlFixedType.NONE) return null
        return when (fixedType) {
            LinkedTpSlFixedType.POINTS -> {
                val tpPoints = value.roundToInt()
                // A buy at 1.1000 with 20 points and pointSize 0.0001 gives 1.1020, and a sell
                // gives 1.0980. A missing open price or pointSize gives price 0, which also skips
                // the profit call.
                val tpPrice = if (openPrice > 0 && pointSize > 0) {
                    if (isSell) openPrice - tpPoints * pointSize else openPrice + tpPoints * pointSize
                } else 0.0
                val tpProfit = if (tpPrice > 0) profitForClosePrice(tpPrice) else 0.0
                LinkedTpSlSideResult(tpPoints, tpPrice, tpProfit)
            }
            LinkedTpSlFixedType.PRICE -> {
                val tpPoints = if (openPrice > 0 && pointSize > 0) {
                    // Points are signed, so a buy target below the open price gives negative
                    // points.
                    val deltaPrice = if (isSell) openPrice - value else value - openPrice
                    (deltaPrice / pointSize).roundToInt()
                } else 0
                val tpProfit = if (value > 0) profitForClosePrice(value) else 0.0
                LinkedTpSlSideResult(tpPoints, value, tpProfit)
            }
            LinkedTpSlFixedType.PROFIT -> {
                // The caller's function maps the wanted profit back to a close price.
                val tpPrice = closePriceForProfit(value)
                val tpPoints = if (openPrice > 0 && pointSize > 0 && tpPrice > 0) {
                    val deltaPrice = if (isSell) openPrice - tpPrice else tpPrice - openPrice
                    (deltaPrice / pointSize).roundToInt()
                } else 0
                LinkedTpSlSideResult(tpPoints, tpPrice, value)
            }
            else -> null
        }
    }

    fun calcStopLoss(
        fixedType: LinkedTpSlFixedType,
        value: Double,
        openPrice: Double,
        pointSize: Double,
        isSell: Boolean,
        profitForClosePrice: (Double) -> Double,
        closePriceForProfit: (Double) -> Double
    ): LinkedTpSlSideResult? {
        if (fixedType == LinkedTpSlFixedType.NONE) return null
        return when (fixedType) {
            LinkedTpSlFixedType.POINTS -> {
                val slPoints = value.roundToInt()
                val slPrice = if (openPrice > 0 && pointSize > 0) {
                    if (isSell) openPrice + slPoints * pointSize else openPrice - slPoints * pointSize
                } else 0.0
                val slProfit = if (slPrice > 0) profitForClosePrice(slPrice) else 0.0
                LinkedTpSlSideResult(slPoints, slPrice, slProfit)
            }
            LinkedTpSlFixedType.PRICE -> {
                val slPoints = if (openPrice > 0 && pointSize > 0) {
                    // The distance counts in the losing direction: a buy stopped at 1.0950 from
                    // 1.1000 with pointSize 0.0001 gives 50 points.
                    val deltaPrice = if (isSell) value - openPrice else openPrice - value
                    (deltaPrice / pointSize).roundToInt()
                } else 0
                val slProfit = if (value > 0) profitForClosePrice(value) else 0.0
                LinkedTpSlSideResult(slPoints, value, slProfit)
            }
            LinkedTpSlFixedType.PROFIT -> {
                val slPrice = closePriceForProfit(value)
                val slPoints = if (openPrice > 0 && pointSize > 0 && slPrice > 0) {
                    val deltaPrice = if (isSell) slPrice - openPrice else openPrice - slPrice
                    (deltaPrice / pointSize).roundToInt()
                } else 0
                LinkedTpSlSideResult(slPoints, slPrice, value)
            }
            else -> null
        }
    }

    fun parseLocalizedDouble(s: String?, decimalSeparator: String): Double? {
        if (s.isNullOrBlank()) return null
        // Both the given separator and any comma become '.', so "1,5" parses as 1.5 even when the
        // separator is something else.
        val normalized = s.trim()
            .replace(decimalSeparator, ".")
            .replace(",", ".")
        // A lone sign or separator is rejected early, and infinite or NaN results are dropped, so
        // callers only get finite numbers or null.
        if (normalized == "-" || normalized == "." || normalized == "-.") return null
        return normalized.toDoubleOrNull()?.takeIf { it.isFinite() }
    }
}
