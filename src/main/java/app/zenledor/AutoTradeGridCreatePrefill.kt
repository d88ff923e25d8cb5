/*
 * Builds the prefill values for a grid-creation form from several sources: a backtest list item, a
 * grid entity, a map or JSON object, a recommendation, or a bare symbol. It can also write those
 * values back out as JSON. Each factory turns its source's numbers into display strings and works
 * out the four switches (trailing up, trailing down, stop loss, termination price) from explicit
 * flags or from whether the related value is positive. toJson writes the keys that fromJson reads
 * first ("gridsNumber", "trailingUpPrice", and so on), so a prefill can make a round trip through
 * JSON. Fields that are off or empty are left out of the JSON.
 */
package app.zenledor

import java.util.Locale
import org.json.JSONObject
import watt.app.android.activities.autoTrade.model.GridBacktestItemEntity
import watt.app.android.activities.autoTrade.model.GridTradingEntity
import watt.app.android.activities.autoTrade.model.GridRecommendation

/**
 * 网格创建预填实体。
 */
data class AutoTradeGridCreatePrefill(
    val symbol: String = "",
    val symbolCode: String = "",
    val gridType: Int = 0,
    val lowerPrice: String = "",
    val upperPrice: String = "",
    val gridCount: String = "",
    val tradingLots: String? = null,
    val digits: Int? = null,
    val trailingUpEnabled: Boolean = false,
    val trailingUpPrice: String = "",
    val trailingDownEnabled: Boolean = false,
    val trailingDownPrice: String = "",
    val stopLossEnabled: Boolean = false,
    val stopLossGridCount: String = "",
    val terminationPriceEnabled: Boolean = false,
    val terminationMinPrice: String = "",
    val terminationMaxPrice: String = "",
    val totalProfitStop: Double? = null,
    val totalLossStop: Double? = null,
    /** 定时停止时间（秒）；仅正值写入 [toJson]。 */
    val scheduledStopSeconds: Long? = null
) {
    /**
     * All factories return a new immutable instance, and any field a source does not supply keeps
     * its constructor default.
     */
    companion object {
        /**
         * Returns its argument unchanged. It is passed as a function reference to
         * localizedMoveUpperPrice in fromItem, which makes that call hand back the value it is
         * given.
         */
        private fun echoTrailingUpPrice(value: String): String = value

        /**
         * Returns its argument unchanged, the same way as echoTrailingUpPrice; fromItem passes it
         * to localizedMoveLowerPrice.
         */
        private fun echoTrailingDownPrice(value: String): String = value

        /** 从网格列表项构造预填实体。 */
        fun fromItem(item: GridBacktestItemEntity): AutoTradeGridCreatePrefill {
            // moveType 按位：1 为上移，2 为下移
            val trailingUpEnabled =
                item.moveType and 1 != 0
            // Because infix `and` binds tighter than `!=`, this reads as (moveType and 2) != 0.
            // For example, moveType 3 gives 3 and 1 = 1 and 3 and 2 = 2, so both trailing switches
            // turn on.
            val trailingDownEnabled =
                item.moveType and 2 != 0
            // The stop-loss switch is on only when gridStopSize lies strictly between 0 and
            // 4294967295, so 0 and 4294967295 itself both leave it off.
            val stopLossEnabled =
                item.gridStopSize > 0 && item.gridStopSize < 4294967295L
            // A price that is blank or not a number counts as 0.0, so termination turns on only
            // when at least one bound parses to a positive number.
            val isTerminationEnabled =
                (item.stopLowerPrice.toDoubleOrNull() ?: 0.0) > 0.0 ||
                    (item.stopUpperPrice.toDoubleOrNull() ?: 0.0) > 0.0

            // scheduledStopSeconds is never set here and stays null, so toJson omits it for
            // prefills built from an item.
            return AutoTradeGridCreatePrefill(
                symbol = item.symbol,
                symbolCode = item.standardCode,
                gridType = item.gridType,
                lowerPrice = item.formattedLowerPrice,
                upperPrice = item.formattedUpperPrice,
                gridCount = item.gridCount.toString(),
                tradingLots = String.format(
                    Locale.US,
                    "%.2f",
                    item.volumeLots
                ),
                digits = item.digits,
                trailingUpEnabled = trailingUpEnabled,
                trailingUpPrice = if (trailingUpEnabled) {
                    // The trailing price is shown only when the raw value parses as positive.
                    // Otherwise it is "" even when the switch is on, and toJson then writes the
                    // switch without a price.
                    val raw = item.moveUpperPrice
                    if ((raw.toDoubleOrNull() ?: 0.0) > 0.0) item.localizedMoveUpperPrice(::echoTrailingUpPrice) else ""
                } else {
                    ""
                },
                trailingDownEnabled = trailingDownEnabled,
                trailingDownPrice = if (trailingDownEnabled) {
                    // Applies the same rule as the upper trailing price, using moveLowerPrice and
                    // the lower echo function.
                    val raw = item.moveLowerPrice
                    if ((raw.toDoubleOrNull() ?: 0.0) > 0.0) item.localizedMoveLowerPrice(::echoTrailingDownPrice) else ""
                } else {
                    ""
                },
                stopLossEnabled = stopLossEnabled,
                stopLossGridCount = if (stopLossEnabled) item.gridStopSize.toString() else "",
                terminationPriceEnabled = isTerminationEnabled,
                terminationMinPrice = if ((item.stopLowerPrice.toDoubleOrNull() ?: 0.0) > 0.0) {
                    // The raw string is kept as it stands, not reformatted, as long as it parses
                    // to a positive number.
                    item.stopLowerPrice
                } else {
                    ""
                },
                terminationMaxPrice = if ((item.stopUpperPrice.toDoubleOrNull() ?: 0.0) > 0.0) {
                    item.stopUpperPrice
                } else {
                    ""
                },
                // 累计盈利/累计亏损仅在为正值时透传
                totalProfitStop = item.totalProfitStop.toDoubleOrNull()?.takeIf { it > 0 },
                totalLossStop = item.totalLossStop.toDoubleOrNull()?.takeIf { it > 0 }
            )
        }

        /**
         * 从网格列表实体构造预填实体；`symbolCode` 留空。
         */
        fun fromGrid(grid: GridTradingEntity): AutoTradeGridCreatePrefill {
            // 移动开关：moveType 为 1/3 开上移、2/3 开下移；moveType 缺省时按移动价是否为正判断
            val trailingUpEnabled = when (grid.moveType) {
                // Any moveType other than 1, 2, 3 or null, such as 0, turns both trailing switches
                // off, whatever the move prices are.
                1, 3 ->
                    true

                // When moveType is missing, a positive moveUpperPrice alone turns trailing up on.
                null -> (grid.moveUpperPrice ?: 0.0) > 0
                else -> false
            }
            // 2 and 3 turn trailing down on; when moveType is null, a positive moveLowerPrice
            // decides.
            val trailingDownEnabled = when (grid.moveType) {
                2, 3 ->
                    true

                null -> (grid.moveLowerPrice ?: 0.0) > 0
                else -> false
            }
            // A missing termination bound is treated as 0.0, so it can neither turn termination on
            // nor be written out.
            val stopLowerPrice = grid.stopLowerPrice ?: 0.0
            val stopUpperPrice = grid.stopUpperPrice ?: 0.0
            // 止损格数在 (0, 0xFFFFFFFF) 区间内视为开启
            val stopSize = grid.gridStopSize ?: 0L
            // A null size counts as 0L, so the switch stays off.
            val stopLossEnabled =
                stopSize > 0 && stopSize < 4294967295L
            val gridType = grid.gridType
            // symbolCode is left at "" and scheduledStopSeconds at null. The prices use
            // Double.toString and are not padded to digits; for example, 1.5 stays "1.5".
            return AutoTradeGridCreatePrefill(
                symbol = grid.symbol,
                gridType = gridType,
                lowerPrice = grid.lowerPrice.toString(),
                upperPrice = grid.upperPrice.toString(),
                gridCount = grid.gridCount.toString(),
                tradingLots = String.format(
                    Locale.US,
                    "%.2f",
                    grid.volume / 100.0
                ),
                digits = grid.digits,
                trailingUpEnabled = trailingUpEnabled,
                trailingUpPrice = if (trailingUpEnabled) {
                    // If moveUpperPrice is null or not positive, the chain falls back to ""
                    // through orEmpty().
                    grid.moveUpperPrice?.takeIf { it > 0.0 }?.toString().orEmpty()
                } else {
                    ""
                },
                trailingDownEnabled = trailingDownEnabled,
                trailingDownPrice = if (trailingDownEnabled) {
                    // Applies the same null-or-non-positive fallback to "" for the lower trailing
                    // price.
                    grid.moveLowerPrice?.takeIf { it > 0.0 }?.toString().orEmpty()
                } else {
                    ""
                },
                stopLossEnabled = stopLossEnabled,
                stopLossGridCount = if (stopLossEnabled) stopSize.toString() else "",
                terminationPriceEnabled = stopLowerPrice > 0
                    || stopUpperPrice > 0,
                terminationMinPrice = if (stopLowerPrice > 0) stopLowerPrice.toString() else "",
                terminationMaxPrice = if (stopUpperPrice > 0) stopUpperPrice.toString() else "",
                // 累计盈利/累计亏损仅在为正值时透传
                totalProfitStop = grid.totalProfitStop.takeIf { it > 0 },
                totalLossStop = grid.totalLossStop.takeIf { it > 0 }
            )
        }

        /** 从网格 Map 构造（由 [JSONObject] 桥接）。 */
        fun fromMap(map: Map<*, *>): AutoTradeGridCreatePrefill = fromJson(JSONObject(map))

        /** 从 JSON 构造；兼容旧键名，开关缺省时按对应价格/格数是否有效推断。 */
        fun fromJson(json: JSONObject): AutoTradeGridCreatePrefill {
            // gridType is read raw here and clamped to 0..2 below, so for example 5 becomes 0.
            val gridType = JsonFields.optInt(json, "gridType")
            // Keeps an absent or JSON-null "tradingLots" (which becomes null) apart from a present
            // empty string, so that toJson can later omit or write the key accordingly.
            val hasTradingLots = json.has("tradingLots") && !json.isNull("tradingLots")
            // Each of these lookups passes the current key first and the legacy key second.
            val trailingUpPrice = JsonFields.firstNonBlank(json, "trailingUpPrice", "stopMovingPricesUp")
            val trailingDownPrice = JsonFields.firstNonBlank(json, "trailingDownPrice", "stopMovingPricesDown")
            val stopLossGridCount = JsonFields.firstNonBlank(json, "stopLossGridCount", "gridStopSize")
            val terminationMinPrice = JsonFields.firstNonBlank(
                json,
                "terminationMinPrice",
                "terminationOfMinimumPrice"
            )
            val terminationMaxPrice = JsonFields.firstNonBlank(
                json,
                "terminationMaxPrice",
                "terminationOfMaximumPrice"
            )
            // A grid-count string that is empty or not numeric gives 0L, which keeps stop loss off
            // unless one of the flags sets it.
            val stopSize = stopLossGridCount.toLongOrNull() ?: 0L
            // Each switch is on if its own flag, its legacy "cupertinoSwitchCheck" flag or a
            // positive related value says so. The parsed prices are kept whether or not the switch
            // ends up on.
            val trailingUpEnabled = json.optBoolean("trailingUpEnabled", false)
                || json.optBoolean("cupertinoSwitchCheck1", false)
                || (trailingUpPrice.toDoubleOrNull() ?: 0.0) > 0.0
            val trailingDownEnabled = json.optBoolean("trailingDownEnabled", false)
                || json.optBoolean("cupertinoSwitchCheck2", false)
                || (trailingDownPrice.toDoubleOrNull() ?: 0.0) > 0.0
            // `&&` binds tighter than `||`, so the range test on stopSize is evaluated as one
            // term.
            val stopLossEnabled = json.optBoolean("stopLossEnabled", false)
                || json.optBoolean("cupertinoSwitchCheck3", false)
                || stopSize > 0L && stopSize < 4294967295L
            // Either a positive minimum or a positive maximum termination price is enough to turn
            // this on.
            val terminationPriceEnabled = json.optBoolean("terminationPriceEnabled", false)
                || json.optBoolean("cupertinoSwitchCheck4", false)
                || (terminationMinPrice.toDoubleOrNull() ?: 0.0) > 0.0
                || (terminationMaxPrice.toDoubleOrNull() ?: 0.0) > 0.0
            // This reads "symbolCode", which toJson writes and fromGrid leaves empty.
            return AutoTradeGridCreatePrefill(
                symbol = JsonFields.firstNonBlank(json, "symbol", "targetSymbol"),
                symbolCode = JsonFields.firstNonBlank(json, "symbolCode"),
                gridType = gridType.takeIf { it in 0..2 } ?: 0,
                lowerPrice = JsonFields.firstNonBlank(json, "lowerPrice"),
                upperPrice = JsonFields.firstNonBlank(json, "upperPrice"),
                gridCount = JsonFields.firstNonBlank(json, "gridsNumber").ifEmpty {
                    JsonFields.optPositiveInt(json, "gridCount")?.toString().orEmpty()
                },
                tradingLots = if (hasTradingLots) {
                    JsonFields.optString(json, "tradingLots")
                } else {
                    null
                },
                digits = JsonFields.optIntOrNull(json, "digits"),
                trailingUpEnabled = trailingUpEnabled,
                trailingUpPrice = trailingUpPrice,
                trailingDownEnabled = trailingDownEnabled,
                trailingDownPrice = trailingDownPrice,
                stopLossEnabled = stopLossEnabled,
                stopLossGridCount = stopLossGridCount,
                terminationPriceEnabled = terminationPriceEnabled,
                terminationMinPrice = terminationMinPrice,
                terminationMaxPrice = terminationMaxPrice,
                totalProfitStop = JsonFields.optDoubleOrNull(json, "totalProfitStop")?.takeIf { it > 0.0 },
                totalLossStop = JsonFields.optDoubleOrNull(json, "totalLossStop")?.takeIf { it > 0.0 },
                scheduledStopSeconds = JsonFields.toEpochSeconds(
                    JsonFields.optPositiveLong(json, "scheduledStopTime")
                ),
            )
        }

        /**
         * 从推荐视图的创建参数构造；交易手数留空，数位取推荐参数。
         */
        fun fromRecommendation(recommendation: GridRecommendation): AutoTradeGridCreatePrefill =
            create(
                symbol = recommendation.params.symbol,
                symbolCode = recommendation.params.symbolCode,
                gridType = recommendation.params.getDirectionCode(),
                lowerPrice = recommendation.params.lowerPrice,
                upperPrice = recommendation.params.upperPrice,
                digits = recommendation.params.digits,
                gridCount = recommendation.params.gridCount,
            )

        /** 解析推荐给出的数值入参并构造预填（价格回显按 digits 定宽，位数限制在 0..10）。 */
        fun create(
            symbol: String,
            symbolCode: String,
            gridType: Int,
            lowerPrice: Double,
            upperPrice: Double,
            digits: Int,
            gridCount: Int,
        ): AutoTradeGridCreatePrefill {
            // Only the format width is clamped; the digits field keeps the value passed in. For
            // example, digits 12 gives "%.10f" but stores 12, and digits -1 gives "%.0f".
            val d = digits.coerceIn(0, 10)
            // For example, digits 5 builds "%.5f", so a lowerPrice of 1.1 is shown as "1.10000".
            val format = "%.${d}f"
            return AutoTradeGridCreatePrefill(
                symbol = symbol,
                symbolCode = symbolCode,
                gridType = gridType,
                lowerPrice = String.format(Locale.US, format, lowerPrice),
                upperPrice = String.format(Locale.US, format, upperPrice),
                gridCount = gridCount.toString(),
                tradingLots = "",
                digits = digits,
            )
        }

        /** 仅按品种构造（去除首尾空白）。 */
        fun fromSymbol(symbol: String): AutoTradeGridCreatePrefill =
            AutoTradeGridCreatePrefill(symbol = symbol.trim())
    }

    /**
     * 转为 JSON；空字符串字段与非正的止盈止损、定时停止字段省略。
     */
    fun toJson(): JSONObject = JSONObject().apply {
        // Empty strings are skipped, so a prefill with no symbol produces JSON that has no
        // "symbol" key.
        if (symbol.isNotEmpty()) put("symbol", symbol)
        if (symbolCode.isNotEmpty()) put("symbolCode", symbolCode)
        // gridType is written every time, including the default 0.
        put("gridType", gridType)
        if (lowerPrice.isNotEmpty()) put("lowerPrice", lowerPrice)
        if (upperPrice.isNotEmpty()) put("upperPrice", upperPrice)
        // The grid count is written under "gridsNumber", the key fromJson checks first.
        if (gridCount.isNotEmpty()) put("gridsNumber", gridCount)
        // An empty but non-null tradingLots is still written, as "".
        if (tradingLots != null) put("tradingLots", tradingLots)
        if (digits != null) put("digits", digits)

        // A switch that is off writes neither its flag nor its value. That way a later fromJson
        // cannot turn it back on from a leftover price.
        if (trailingUpEnabled) {
            put("trailingUpEnabled", true)
            if (trailingUpPrice.isNotEmpty()) put("trailingUpPrice", trailingUpPrice)
        }
        if (trailingDownEnabled) {
            put("trailingDownEnabled", true)
            if (trailingDownPrice.isNotEmpty()) put("trailingDownPrice", trailingDownPrice)
        }
        // The stop-loss grid count is written as the string it holds, not as a number.
        if (stopLossEnabled) {
            put("stopLossEnabled", true)
            if (stopLossGridCount.isNotEmpty()) put("stopLossGridCount", stopLossGridCount)
        }
        // Each termination bound is written only when it is non-empty, so one bound can appear
        // without the other.
        if (terminationPriceEnabled) {
            put("terminationPriceEnabled", true)
            if (terminationMinPrice.isNotEmpty()) put("terminationMinPrice", terminationMinPrice)
            if (terminationMaxPrice.isNotEmpty()) put("terminationMaxPrice", terminationMaxPrice)
        }
        // The `!!` cannot throw here, because a null value fails the positive check before it is
        // reached.
        if ((totalProfitStop ?: 0.0) > 0) put("totalProfitStop", totalProfitStop!!)
        if ((totalLossStop ?: 0.0) > 0) put("totalLossStop", totalLossStop!!)
        // The seconds value is written under "scheduledStopTime", the same key fromJson reads.
        if ((scheduledStopSeconds ?: 0L) > 0) put("scheduledStopTime", scheduledStopSeconds!!)
    }
}
