/*
 * Holds the settings used to prefill a martingale auto-trade strategy and converts them between a
 * stored strategy entity, a loose JSON object or map, and an outgoing JSON object. Values come in
 * through fromEntity, fromJson (fromMap first wraps a map as JSON) or ofSymbol, and toJson writes
 * them back out. fromJson accepts camelCase or snake_case keys and stop times in seconds or
 * milliseconds, while toJson always writes camelCase keys and seconds. Direction is folded to 1 or
 * 2 by the two converting factories, and toJson leaves out any field that fails its own range
 * check.
 */
package app.zenledor

import org.json.JSONObject
import watt.app.android.activities.autoTrade.model.MartingaleStrategyEntity

/**
 * The constructor checks nothing itself, so direction may hold any Int and numeric fields may be
 * zero or negative when built directly; only the factories fold direction to 1 or 2.
 */
data class AutoTradeMartingalePrefill(
    val symbol: String = "",
    val digits: Int? = null,
    val direction: Int = 1,
    val baseVolume: Int? = null,
    val maxOrderVolume: Int? = null,
    val volumeMultiplier: Double? = null,
    val priceStep: Int? = null,
    val maxLevel: Int? = null,
    val basketTakeProfit: Double? = null,
    val maxCycleLoss: Double? = null,
    val totalProfitStop: Double? = null,
    val totalLossStop: Double? = null,
    val scheduledStopSeconds: Long? = null
) {
    /**
     * A null or out-of-range field is left out entirely rather than written as zero, so a reader
     * sees a missing key. priceStep is kept at zero because its check is >= 0, and direction is
     * always written.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        if (symbol.isNotEmpty()) put("symbol", symbol)
        digits?.let { put("digits", it) }
        put("direction", direction)
        baseVolume?.takeIf { it > 0 }?.let { put("baseVolume", it) }
        maxOrderVolume?.takeIf { it > 0 }?.let { put("maxOrderVolume", it) }
        volumeMultiplier?.takeIf { it > 0 }?.let { put("volumeMultiplier", it) }
        priceStep?.takeIf { it >= 0 }?.let { put("priceStep", it) }
        maxLevel?.takeIf { it > 0 }?.let { put("maxLevel", it) }
        basketTakeProfit?.takeIf { it > 0.0 }?.let { put("basketTakeProfit", it) }
        maxCycleLoss?.takeIf { it > 0.0 }?.let { put("maxCycleLoss", it) }
        totalProfitStop?.takeIf { it > 0.0 }?.let { put("totalProfitStop", it) }
        totalLossStop?.takeIf { it > 0.0 }?.let { put("totalLossStop", it) }
        // The value is in seconds despite the key name; fromJson treats anything below 10^12 as
        // seconds, so a round trip keeps it unchanged.
        scheduledStopSeconds?.takeIf { it > 0L }?.let { put("scheduledStopTime", it) }
    }

    companion object {
        /**
         * Volumes, step, level, take-profit and cycle loss are copied without checks, and only the
         * two total stops are cut to positive or null. toJson still filters the rest when writing.
         * The stop Date becomes whole epoch seconds by integer division, e.g. 1_700_000_000_500 ms
         * gives 1_700_000_000.
         */
        fun fromEntity(entity: MartingaleStrategyEntity): AutoTradeMartingalePrefill =
            AutoTradeMartingalePrefill(
                symbol = entity.symbol,
                digits = entity.digits,
                direction = if (entity.direction == 2) 2 else 1,
                baseVolume = entity.baseVolume,
                maxOrderVolume = entity.maxOrderVolume,
                volumeMultiplier = entity.volumeMultiplier,
                priceStep = entity.priceStep,
                maxLevel = entity.maxLevel,
                basketTakeProfit = entity.basketTakeProfit,
                maxCycleLoss = entity.maxCycleLoss,
                totalProfitStop = entity.totalProfitStop.takeIf { it > 0 },
                totalLossStop = entity.totalLossStop.takeIf { it > 0 },
                scheduledStopSeconds = entity.scheduledStopTime?.let { it.time / 1000L }
            )

        fun fromMap(map: Map<*, *>): AutoTradeMartingalePrefill = fromJson(JSONObject(map))

        fun fromJson(json: JSONObject): AutoTradeMartingalePrefill {
            // A missing or unparseable direction defaults to 1, and any value other than 2 is then
            // folded to 1.
            val direction = JsonFields.optIntOrNull(json, "direction") ?: 1
            // The camelCase key wins over the snake_case one. A missing value reads as 0 and is
            // dropped with any negative. A value of 10^12 or more is milliseconds, so
            // 1_700_000_000_000 becomes 1_700_000_000, while 1_700_000_000 stays as seconds.
            val scheduledStopSeconds = JsonFields.firstLong(json, "scheduledStopTime", "scheduled_stop_time")
                .takeIf { it > 0 }?.let { if (it >= 1_000_000_000_000L) it / 1000L else it }
            // A blank symbol falls back to targetSymbol. priceStep goes through optIntOrNull
            // rather than firstInt, so zero and negative steps are kept; the other counts and
            // amounts become null unless positive.
            return AutoTradeMartingalePrefill(
                symbol = json.optString("symbol").trim().ifEmpty { json.optString("targetSymbol").trim() },
                digits = JsonFields.optIntOrNull(json, "digits"),
                direction = if (direction == 2) 2 else 1,
                baseVolume = JsonFields.firstInt(json, "baseVolume", "base_volume").takeIf { it > 0 },
                maxOrderVolume = JsonFields.firstInt(json, "maxOrderVolume", "max_order_volume").takeIf { it > 0 },
                volumeMultiplier = JsonFields.firstDouble(json, "volumeMultiplier", "volume_multiplier").takeIf { it > 0 },
                priceStep = JsonFields.optIntOrNull(json, "priceStep") ?: JsonFields.optIntOrNull(json, "price_step"),
                maxLevel = JsonFields.firstInt(json, "maxLevel", "max_level").takeIf { it > 0 },
                basketTakeProfit = JsonFields.firstDouble(json, "basketTakeProfit", "basket_take_profit").takeIf { it > 0 },
                maxCycleLoss = JsonFields.firstDouble(json, "maxCycleLoss", "max_cycle_loss").takeIf { it > 0 },
                totalProfitStop = JsonFields.firstDouble(json, "totalProfitStop", "total_profit_stop").takeIf { it > 0 },
                totalLossStop = JsonFields.firstDouble(json, "totalLossStop", "total_loss_stop").takeIf { it > 0 },
                scheduledStopSeconds = scheduledStopSeconds
            )
        }

        /**
         * Only the trimmed symbol is set; direction is 1 and every other field is null.
         */
        fun ofSymbol(symbol: String): AutoTradeMartingalePrefill = AutoTradeMartingalePrefill(symbol = symbol.trim())
    }
}
