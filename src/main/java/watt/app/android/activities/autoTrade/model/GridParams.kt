/*
 * Holds one grid setup's symbol, price range, grid count and timing, parsed from JSON that may use
 * camelCase or snake_case keys. isValid checks the range and count, and getDirectionCode derives a
 * numeric side from the grid type text.
 */
package watt.app.android.activities.autoTrade.model

import org.json.JSONObject
import app.zenledor.JsonFields
import java.util.Locale

data class GridParams(
    val symbol: String,
    val symbolCode: String,
    val standardCode: String = "",
    private val gridType: String,
    private val direction: String,
    val lowerPrice: Double,
    val upperPrice: Double,
    val digits: Int,
    val gridCount: Int,
    private val validityHours: Int,
    val createTime: Long,
) {
    // 1 for long/buy grids, 2 for short/sell grids, 0 otherwise.
    fun getDirectionCode(): Int {
        // Reads gridType, not direction; the long/buy test runs first, so a type containing both
        // "buy" and "sell" yields 1. E.g. "SHORT_GRID" lowercases to contain "short" and gives 2.
        return when {
            gridType.lowercase(Locale.ROOT).let { it.contains("long") || it.contains("buy") } -> 1
            gridType.lowercase(Locale.ROOT).let { it.contains("short") || it.contains("sell") } -> 2
            else -> 0
        }
    }

    fun isValid(): Boolean {
        // Needs a positive lower bound strictly under the upper, at least one grid and
        // non-negative digits; e.g. lower 10 and upper 10 fails.
        return lowerPrice > 0.0 && upperPrice > lowerPrice && gridCount > 0 && digits >= 0
    }

    override fun toString(): String {
        // The prefix is ZenleDorParams, not the class name, so logs show that label.
        return "ZenleDorParams(symbol=" + symbol + ", symbolCode=" + symbolCode + ", standardCode=" + standardCode +
            ", gridType=" + gridType + ", direction=" + direction + ", lowerPrice=" + lowerPrice +
            ", upperPrice=" + upperPrice + ", digits=" + digits + ", gridCount=" + gridCount +
            ", validityHours=" + validityHours + ", createTime=" + createTime + ")"
    }

    companion object {
        /**
         * Each field lists its alternative key spellings, and prices also accept min/max names.
         * direction is lowercased here, while gridType is kept as sent.
         */
        fun fromJson(json: JSONObject): GridParams {
            return GridParams(
                symbol = JsonFields.optString(json, "symbol"),
                symbolCode = JsonFields.firstString(json, "symbolCode", "symbol_code"),
                standardCode = JsonFields.firstString(json, "standardCode", "standard_code"),
                gridType = JsonFields.firstString(json, "gridType", "grid_type"),
                direction = JsonFields.firstString(json, "direction").lowercase(Locale.ROOT),
                lowerPrice = JsonFields.firstDouble(json, "lowerPrice", "lower_price", "minPrice", "min_price"),
                upperPrice = JsonFields.firstDouble(json, "upperPrice", "upper_price", "maxPrice", "max_price"),
                digits = JsonFields.optInt(json, "digits"),
                gridCount = JsonFields.firstInt(json, "gridCount", "grid_count"),
                validityHours = JsonFields.firstInt(json, "validityHours", "validity_hours"),
                createTime = JsonFields.firstLong(json, "createTime", "create_time")
            )
        }
    }
}
