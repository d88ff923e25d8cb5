/*
 * Carries prefill values for a grid-trading backtest creation form as JSON. Factory functions
 * build an instance from a live grid, a recommendation, an existing backtest item, or a JSON
 * object or map, and toJson writes it back out. toJson leaves out empty strings, non-positive ids
 * and counts, and false flags. fromJson reverses this: it accepts alternate key names and switch
 * flags, folds move settings into a two-bit value, clamps the grid type, and turns on profit and
 * loss stops when their amounts are positive.
 */
package app.zenledor

import java.util.Locale
import org.json.JSONObject
import watt.app.android.activities.autoTrade.model.GridBacktestItemEntity
import watt.app.android.activities.autoTrade.model.GridRecommendation
import watt.app.android.activities.autoTrade.model.GridTradingEntity

/**
 * Defaults describe an empty form: blank text, null optional numbers, all stop switches off and
 * account auto-selection on.
 */
data class AutoTradeBacktestCreatePrefill(
    val mtId: Long? = null,
    val serverName: String = "",
    val mtType: Int? = null,
    val mtIndex: String = "",
    val autoSelectCurrentAccount: Boolean = true,

    val symbol: String = "",
    val standardCode: String = "",
    val sourceGridId: Long? = null,
    val gridType: Int = 0,
    val gridCount: Int? = null,
    val volume: Int? = null,
    val tradingLots: String = "",
    val upperPrice: String = "",
    val lowerPrice: String = "",
    val initialBalance: String = "",

    val startTime: Long? = null,
    val endTime: Long? = null,
    val timeframe: Int? = null,

    val moveType: Int = 0,
    val moveUpperPrice: String = "",
    val moveLowerPrice: String = "",

    val stopLossEnabled: Boolean = false, // 网格停损
    val gridStopSize: Long? = null, // 网格停损点大小

    val terminationPriceEnabled: Boolean = false, // 终止价格
    val stopUpperPrice: String = "",
    val stopLowerPrice: String = "",

    val totalProfitStopEnabled: Boolean = false, // 总体止盈
    val totalProfitStop: String = "",

    val totalLossStopEnabled: Boolean = false, // 总体止损
    val totalLossStop: String = "",
) {
    /**
     * The output is sparse. For example, mtId 0 or null, gridCount 0 and an empty symbol are all
     * omitted, so a reader must treat a missing key as the default value.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            (mtId?.takeIf { it > 0 })?.let { put("mtId", it) }
            if (serverName.isNotEmpty()) put("serverName", serverName)
            mtType?.let { put("mtType", it) }
            if (mtIndex.isNotEmpty()) put("mtIndex", mtIndex)
            // Only the non-default false is written; fromJson reads an absent key back as true.
            if (!autoSelectCurrentAccount) put("autoSelectCurrentAccount", false)

            if (symbol.isNotEmpty()) put("symbol", symbol)
            if (standardCode.isNotEmpty()) put("standardCode", standardCode)
            sourceGridId?.takeIf { it > 0 }?.let { put("sourceGridId", it) }
            // gridType is always written, even when it is 0.
            put("gridType", gridType)
            gridCount?.takeIf { it > 0 }?.let { put("gridCount", it) }
            volume?.takeIf { it > 0 }?.let { put("volume", it) }
            if (tradingLots.isNotEmpty()) put("tradingLots", tradingLots)
            if (upperPrice.isNotEmpty()) put("upperPrice", upperPrice)
            if (lowerPrice.isNotEmpty()) put("lowerPrice", lowerPrice)
            if (initialBalance.isNotEmpty()) put("initialBalance", initialBalance)

            startTime?.takeIf { it > 0 }?.let { put("startTime", it) }
            endTime?.takeIf { it > 0 }?.let { put("endTime", it) }
            // Unlike the other numbers, timeframe is written whenever it is non-null, including 0
            // or negative values.
            timeframe?.let { put("timeframe", it) }

            // moveType is always written, so a value of 0 round-trips as an explicit key.
            put("moveType", moveType)
            if (moveUpperPrice.isNotEmpty()) put("moveUpperPrice", moveUpperPrice)
            if (moveLowerPrice.isNotEmpty()) put("moveLowerPrice", moveLowerPrice)

            // Switches are written only when true; a missing key means false.
            if (stopLossEnabled) put("stopLossEnabled", true)
            gridStopSize?.takeIf { it > 0 }?.let { put("gridStopSize", it) }

            if (terminationPriceEnabled) put("terminationPriceEnabled", true)
            if (stopUpperPrice.isNotEmpty()) put("stopUpperPrice", stopUpperPrice)
            if (stopLowerPrice.isNotEmpty()) put("stopLowerPrice", stopLowerPrice)

            if (totalProfitStopEnabled) put("totalProfitStopEnabled", true)
            if (totalProfitStop.isNotEmpty()) put("totalProfitStop", totalProfitStop)
            if (totalLossStopEnabled) put("totalLossStopEnabled", true)
            if (totalLossStop.isNotEmpty()) put("totalLossStop", totalLossStop)
        }
    }

    companion object Factory {
        fun fromGrid(grid: GridTradingEntity): AutoTradeBacktestCreatePrefill {
            // Digits are clamped to 0..10 before they go into the format pattern, so a digits
            // value of 15 formats like 10 and a negative value formats like 0.
            val digits = grid.digits.coerceIn(0, 10)
            // Prices are formatted with Locale.US, so the separator is always a dot: digits 2 and
            // upperPrice 1.5 give "1.50". gridStopSize is kept only in 1 until 0xFFFFFFFFL and
            // becomes null otherwise. No enabled switch is set here, so every switch stays false.
            return AutoTradeBacktestCreatePrefill(
                symbol = grid.symbol,
                gridType = grid.gridType,
                gridCount = grid.gridCount,
                volume = grid.volume,
                upperPrice = String.format(Locale.US, "%.${digits}f", grid.upperPrice),
                lowerPrice = String.format(Locale.US, "%.${digits}f", grid.lowerPrice),
                moveType = grid.moveType ?: 0,
                moveUpperPrice = grid.moveUpperPrice?.toString().orEmpty(),
                moveLowerPrice = grid.moveLowerPrice?.toString().orEmpty(),
                gridStopSize = grid.gridStopSize?.takeIf { it in 1L until 0xFFFFFFFFL },
                stopUpperPrice = grid.stopUpperPrice?.toString().orEmpty(),
                stopLowerPrice = grid.stopLowerPrice?.toString().orEmpty(),
                totalProfitStop = "${grid.totalProfitStop}",
                totalLossStop = "${grid.totalLossStop}",
            )
        }

        /**
         * Only symbol, code, direction, grid count and prices are filled in; every other field
         * keeps its default.
         */
        fun fromRecommendation(
            recommendation: GridRecommendation,
            fallbackSymbol: String,
            fallbackStandardCode: String,
        ): AutoTradeBacktestCreatePrefill {
            val params = recommendation.params
            // The same 0..10 clamp as fromGrid keeps the format pattern valid.
            val digits = params.digits.coerceIn(0, 10)
            // An empty recommended symbol or code is replaced by the caller's fallback.
            val symbol = params.symbol.ifEmpty { fallbackSymbol }
            val standardCode = params.symbolCode.ifEmpty { fallbackStandardCode }
            return AutoTradeBacktestCreatePrefill(
                symbol = symbol,
                standardCode = standardCode,
                gridType = params.getDirectionCode(),
                gridCount = params.gridCount,
                upperPrice = String.format(Locale.US, "%.${digits}f", params.upperPrice),
                lowerPrice = String.format(Locale.US, "%.${digits}f", params.lowerPrice),
            )
        }

        /**
         * When clearIds is true, mtId, serverName and mtType are left empty, so the form picks its
         * account afresh. mtIndex is never copied, and all enabled switches stay false.
         */
        fun fromItem(item: GridBacktestItemEntity, clearIds: Boolean): AutoTradeBacktestCreatePrefill {
            return AutoTradeBacktestCreatePrefill(
                mtId = if (clearIds) null else item.mtId,
                serverName = if (clearIds) "" else item.serverName,
                mtType = if (clearIds) null else item.mtType,
                symbol = item.symbol,
                standardCode = item.standardCode,
                sourceGridId = item.sourceGridId,
                gridType = item.gridType,
                gridCount = item.gridCount,
                volume = item.volume,
                upperPrice = item.formattedUpperPrice,
                lowerPrice = item.formattedLowerPrice,
                initialBalance = item.initialBalance,
                startTime = item.startTime,
                endTime = item.endTime,
                timeframe = item.timeframe,
                moveType = item.moveType,
                moveUpperPrice = item.moveUpperPrice,
                moveLowerPrice = item.moveLowerPrice,
                gridStopSize = item.gridStopSize,
                stopUpperPrice = item.stopUpperPrice,
                stopLowerPrice = item.stopLowerPrice,
                totalProfitStop = item.totalProfitStop,
                totalLossStop = item.totalLossStop,
            )
        }

        /**
         * The map is wrapped in a JSONObject, so the same key rules as fromJson apply.
         */
        fun fromMap(map: Map<*, *>): AutoTradeBacktestCreatePrefill = fromJson(JSONObject(map))

        fun fromJson(json: JSONObject): AutoTradeBacktestCreatePrefill {
            val moveType = JsonFields.optInt(json, "moveType")
            val gridType = JsonFields.optInt(json, "gridType")
            // Bit 0x01 means upper move and 0x02 means lower move. A switch flag can set a bit but
            // never clear it. For example, moveType 2 with cupertinoSwitchCheck1 true gives 0x01
            // or 0x02 = 3. Other bits are dropped, so moveType 4 becomes 0.
            val moveUpper = json.optBoolean("cupertinoSwitchCheck1", false) || (moveType and 0x01) != 0
            val moveLower = json.optBoolean("cupertinoSwitchCheck2", false) || (moveType and 0x02) != 0
            val encodedMoveType = (if (moveUpper) 0x01 else 0) or (if (moveLower) 0x02 else 0)
            // The current key name is passed first and the older name second, for both termination
            // prices.
            val stopUpper = JsonFields.firstNonBlank(json, "stopUpperPrice", "terminationOfMaximumPrice")
            val stopLower = JsonFields.firstNonBlank(json, "stopLowerPrice", "terminationOfMinimumPrice")
            // Either key being true turns termination on; the prices read above are kept even when
            // it is off.
            val terminationEnabled = json.optBoolean("terminationPriceEnabled", false) ||
                json.optBoolean("cupertinoSwitchCheck4", false)
            // Profit and loss amounts stay as text and are parsed only to decide their enabled
            // switches below.
            val profit = JsonFields.firstNonBlank(json, "totalProfitStop")
            val loss = JsonFields.firstNonBlank(json, "totalLossStop")
            // startTime and endTime also control whether timeframe is kept.
            val startTime = JsonFields.optPositiveLong(json, "startTime")
            val endTime = JsonFields.optPositiveLong(json, "endTime")
            // A gridType outside 0..2 becomes 0. gridCount falls back to the gridsNumber text,
            // parsed as an int, so "abc" gives null. timeframe is kept only when both times were
            // read. Each total stop is enabled by its own flag or by an amount that parses above
            // zero: "12.5" turns it on, while "0" or "abc" leave it off unless the flag is set.
            return AutoTradeBacktestCreatePrefill(
                mtId = JsonFields.optPositiveLong(json, "mtId"),
                serverName = JsonFields.firstNonBlank(json, "serverName"),
                mtType = JsonFields.optIntOrNull(json, "mtType"),
                mtIndex = JsonFields.firstNonBlank(json, "mtIndex"),
                autoSelectCurrentAccount = if (json.has("autoSelectCurrentAccount")) json.optBoolean("autoSelectCurrentAccount", true) else true,
                symbol = JsonFields.firstNonBlank(json, "symbol", "targetSymbol"),
                standardCode = JsonFields.firstNonBlank(json, "standardCode", "symbolCode"),
                sourceGridId = JsonFields.optPositiveLong(json, "sourceGridId"),
                gridType = if (gridType in 0..2) gridType else 0,
                gridCount = JsonFields.optIntOrNull(json, "gridCount") ?: JsonFields.firstNonBlank(json, "gridsNumber").toIntOrNull(),
                volume = JsonFields.optPositiveInt(json, "volume"),
                tradingLots = JsonFields.firstNonBlank(json, "tradingLots"),
                upperPrice = JsonFields.firstNonBlank(json, "upperPrice"),
                lowerPrice = JsonFields.firstNonBlank(json, "lowerPrice"),
                initialBalance = JsonFields.firstNonBlank(json, "initialBalance"),
                startTime = startTime,
                endTime = endTime,
                timeframe = if (startTime != null && endTime != null) JsonFields.optIntOrNull(json, "timeframe") else null,
                moveType = encodedMoveType,
                moveUpperPrice = JsonFields.firstNonBlank(json, "moveUpperPrice"),
                moveLowerPrice = JsonFields.firstNonBlank(json, "moveLowerPrice"),
                stopLossEnabled = json.optBoolean("stopLossEnabled", false) || json.optBoolean("cupertinoSwitchCheck3", false),
                gridStopSize = JsonFields.optLongOrNull(json, "gridStopSize"),
                terminationPriceEnabled = terminationEnabled,
                stopUpperPrice = stopUpper,
                stopLowerPrice = stopLower,
                totalProfitStopEnabled = json.optBoolean("totalProfitStopEnabled", false) || (profit.toDoubleOrNull() ?: 0.0) > 0.0,
                totalProfitStop = profit,
                totalLossStopEnabled = json.optBoolean("totalLossStopEnabled", false) || (loss.toDoubleOrNull() ?: 0.0) > 0.0,
                totalLossStop = loss,
            )
        }
    }
}
