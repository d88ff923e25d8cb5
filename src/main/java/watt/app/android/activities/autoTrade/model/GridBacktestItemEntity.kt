/*
 * Holds one grid backtest record from JSON: the companion parse builds it from snake_case keys,
 * and toJson writes the same keys back, leaving out nullable fields that are null. Prices stay as
 * raw strings. The display getters parse them on demand and format them to `digits` decimals, or
 * to 3 decimals when digits is unknown. The move and stop prices instead show a localized "not
 * set" label when they are zero or not a finite number. A nested summary object is attached only
 * when the JSON carries a non-empty one.
 */
package watt.app.android.activities.autoTrade.model

import app.zenledor.JsonFields
import java.util.Locale
import org.json.JSONObject

/**
 * Prices, balances and stop amounts are kept as strings, so parse and toJson pass them through
 * unchanged. Numeric conversion happens only in the getters below.
 */
data class GridBacktestItemEntity(
    val backtestId: Long,

    val userId: Long? = null,

    val sourceGridId: Long? = null,
    val sourceId: String? = null,

    val mtId: Long,
    val serverName: String,
    val mtType: Int,
    val symbol: String,
    val standardCode: String,

    val volume: Int,
    val gridType: Int,
    val gridCount: Int,
    val upperPrice: String,
    val lowerPrice: String,

    val moveType: Int = 3,
    val moveUpperPrice: String = "0",
    val moveLowerPrice: String = "0",
    val gridStopSize: Long = 0xFFFFFFFFL,
    val stopUpperPrice: String = "0",
    val stopLowerPrice: String = "0",
    val totalProfitStop: String = "0",
    val totalLossStop: String = "0",

    val digits: Int? = null,

    val startTime: Long,
    val endTime: Long,

    val timeframe: Int,
    val initialBalance: String,
    val currency: String = "",
    val marginStopOut: String? = null,

    val status: GridBacktestStatus,
    val errorMessage: String? = null,
    val startedAt: String? = null,
    val finishedAt: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,

    val summary: GridBacktestSummaryEntity? = null
) {
    // Missing, non-finite or zero values show the localized "not set" label.
    private fun formatOrDefault(raw: String, localize: (String) -> String): String {
        val value = raw.toDoubleOrNull()
        if (value == null || value.isInfinite() || value.isNaN() || value == 0.0) {
            // The key is handed to the caller's lookup, so the wording comes from whatever
            // localization the caller supplies.
            return localize("CreateGridPage_NotSet")
        }
        // A valid non-zero value such as "1.5" with digits 2 comes out as "1.50".
        return formatToDigits(raw)
    }

    /**
     * These four share the "not set" rule; lower and upper prices go through formatToDigits
     * directly, so a zero there shows as "0.000" with default digits.
     */
    fun localizedMoveUpperPrice(localize: (String) -> String): String = formatOrDefault(moveUpperPrice, localize)
    fun localizedMoveLowerPrice(localize: (String) -> String): String = formatOrDefault(moveLowerPrice, localize)
    fun localizedStopUpperPrice(localize: (String) -> String): String = formatOrDefault(stopUpperPrice, localize)
    fun localizedStopLowerPrice(localize: (String) -> String): String = formatOrDefault(stopLowerPrice, localize)

    private fun formatToDigits(raw: String): String {
        // Unparseable input is returned as is. Only formattedLowerPrice and formattedUpperPrice
        // can reach this, because formatOrDefault filters non-numbers first.
        val value = raw.toDoubleOrNull() ?: return raw
        // Precision is clamped to 0..20. With digits 5, "1.234567" becomes "1.23457"; a negative
        // digits value gives 0 decimals.
        val d = (digits ?: 3).coerceIn(0, 20)
        // Locale.US keeps '.' as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.${d}f", value)
    }

    val formattedLowerPrice: String
        get() = formatToDigits(lowerPrice)

    val formattedUpperPrice: String
        get() = formatToDigits(upperPrice)

    /**
     * Null when initialBalance is empty or not numeric, so callers must handle a missing balance.
     */
    val parseInitialBalance: Double?
        get() = initialBalance.toDoubleOrNull()

    /**
     * Volume is divided by 100, so a stored volume of 150 reads as 1.5.
     */
    val volumeLots: Double
        get() = volume / 100.0

    /**
     * The keys mirror those read by parse. userId, sourceGridId, sourceId, digits, marginStopOut,
     * errorMessage, the four timestamps and summary are written only when non-null.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("backtest_id", backtestId)
        if (userId != null) json.put("user_id", userId)
        if (sourceGridId != null) json.put("source_grid_id", sourceGridId)
        if (sourceId != null) json.put("source_id", sourceId)
        json.put("mt_id", mtId)
        json.put("server_name", serverName)
        json.put("mt_type", mtType)
        json.put("symbol", symbol)
        json.put("standard_code", standardCode)
        json.put("volume", volume)
        json.put("grid_type", gridType)
        json.put("grid_count", gridCount)
        json.put("upper_price", upperPrice)
        json.put("lower_price", lowerPrice)
        json.put("move_type", moveType)
        json.put("move_upper_price", moveUpperPrice)
        json.put("move_lower_price", moveLowerPrice)
        json.put("grid_stop_size", gridStopSize)
        json.put("stop_upper_price", stopUpperPrice)
        json.put("stop_lower_price", stopLowerPrice)
        json.put("total_profit_stop", totalProfitStop)
        json.put("total_loss_stop", totalLossStop)
        if (digits != null) json.put("digits", digits)
        json.put("start_time", startTime)
        json.put("end_time", endTime)
        json.put("timeframe", timeframe)
        json.put("initial_balance", initialBalance)
        json.put("currency", currency)
        if (marginStopOut != null) json.put("margin_stop_out", marginStopOut)
        // The status is written as its code rather than the enum object.
        json.put("status", status.code)
        if (errorMessage != null) json.put("error_message", errorMessage)
        if (startedAt != null) json.put("started_at", startedAt)
        if (finishedAt != null) json.put("finished_at", finishedAt)
        if (createdAt != null) json.put("created_at", createdAt)
        if (updatedAt != null) json.put("updated_at", updatedAt)
        // The summary is nested as its own JSON object built by its toJson.
        if (summary != null) json.put("summary", summary.toJson())
        return json
    }

    companion object {
        /**
         * Missing ids, times and counts fall back to 0, while mtType and timeframe fall back to 1.
         * The move and stop fields fall back to the same values as the constructor defaults (3,
         * "0" and 0xFFFFFFFF), so an absent key and an omitted argument give the same entity.
         */
        fun parse(json: JSONObject): GridBacktestItemEntity {
            val summaryJson = json.optJSONObject("summary")
            return GridBacktestItemEntity(
                backtestId = JsonFields.optLongOrNull(json, "backtest_id") ?: 0L,
                userId = JsonFields.optLongOrNull(json, "user_id"),
                sourceGridId = JsonFields.optLongOrNull(json, "source_grid_id"),
                sourceId = JsonFields.optStringOrNull(json, "source_id"),
                mtId = JsonFields.optLongOrNull(json, "mt_id") ?: 0L,
                serverName = JsonFields.optString(json, "server_name"),
                mtType = JsonFields.optIntOrNull(json, "mt_type") ?: 1,
                symbol = JsonFields.optString(json, "symbol"),
                standardCode = JsonFields.optString(json, "standard_code"),
                volume = JsonFields.optIntOrNull(json, "volume") ?: 0,
                gridType = JsonFields.optIntOrNull(json, "grid_type") ?: 0,
                gridCount = JsonFields.optIntOrNull(json, "grid_count") ?: 0,
                upperPrice = JsonFields.optString(json, "upper_price"),
                lowerPrice = JsonFields.optString(json, "lower_price"),
                moveType = JsonFields.optIntOrNull(json, "move_type") ?: 3,
                moveUpperPrice = JsonFields.optStringOrNull(json, "move_upper_price") ?: "0",
                moveLowerPrice = JsonFields.optStringOrNull(json, "move_lower_price") ?: "0",
                gridStopSize = JsonFields.optLongOrNull(json, "grid_stop_size") ?: 0xFFFFFFFFL,
                stopUpperPrice = JsonFields.optStringOrNull(json, "stop_upper_price") ?: "0",
                stopLowerPrice = JsonFields.optStringOrNull(json, "stop_lower_price") ?: "0",
                totalProfitStop = JsonFields.optStringOrNull(json, "total_profit_stop") ?: "0",
                totalLossStop = JsonFields.optStringOrNull(json, "total_loss_stop") ?: "0",
                digits = JsonFields.optIntOrNull(json, "digits"),
                startTime = JsonFields.optLongOrNull(json, "start_time") ?: 0L,
                endTime = JsonFields.optLongOrNull(json, "end_time") ?: 0L,
                timeframe = JsonFields.optIntOrNull(json, "timeframe") ?: 1,
                initialBalance = JsonFields.optString(json, "initial_balance"),
                currency = JsonFields.optString(json, "currency"),
                marginStopOut = JsonFields.optStringOrNull(json, "margin_stop_out"),
                status = GridBacktestStatus.parse(JsonFields.optStringOrNull(json, "status")),
                errorMessage = JsonFields.optStringOrNull(json, "error_message"),
                startedAt = JsonFields.optStringOrNull(json, "started_at"),
                finishedAt = JsonFields.optStringOrNull(json, "finished_at"),
                createdAt = JsonFields.optStringOrNull(json, "created_at"),
                updatedAt = JsonFields.optStringOrNull(json, "updated_at"),
                summary = if (summaryJson != null && summaryJson.length() > 0) {
                    // An absent summary or an empty {} object both leave summary null instead of
                    // building an empty one.
                    GridBacktestSummaryEntity.fromJson(summaryJson)
                } else null
            )
        }
    }
}
