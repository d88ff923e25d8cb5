/*
 * Holds one martingale strategy record: its account and symbol, its volume, step and level
 * settings, its stop limits, and its live cycle state and profit figures. fromJson builds an
 * instance from a snake_case JSON object, and toJson writes one back under the same keys. The two
 * methods share no state, so an entity can go out through toJson and come back through fromJson.
 */
package watt.app.android.activities.autoTrade.model

import app.zenledor.JsonFields
import java.util.Date
import org.json.JSONObject

/**
 * The constructor defaults apply only when code builds an instance directly. fromJson passes every
 * argument explicitly, so a missing key takes whatever JsonFields returns and not these defaults.
 * The exception is currency, which falls back to "USD" in fromJson itself.
 */
data class MartingaleStrategyEntity(
    val strategyId: Long,
    val userId: Long,
    val mtId: Long,
    val server: String,
    val group: String? = null,
    val mtType: Int,
    val symbol: String,
    val digits: Int? = null,
    val direction: Int,
    val baseVolume: Int,
    val maxOrderVolume: Int = 0,
    val volumeMultiplier: Double,
    val priceStep: Int,
    val maxLevel: Int,
    val basketTakeProfit: Double,
    val maxCycleLoss: Double,
    val totalProfitStop: Double = 0.0,
    val totalLossStop: Double = 0.0,
    val scheduledStopTime: Date? = null,
    val status: Int,
    val errorCode: String = "",
    val cycleId: Long = 0,
    val currentLevel: Int = 0,
    val createTime: Long = 0,
    val stopTime: Long = 0,
    val floatingProfit: Double = 0.0,
    val realizedProfit: Double = 0.0,
    val updateTime: Long = 0,
    val maxReachedLevel: Int? = null,
    val totalProfit: Double? = null,
    val currency: String = "USD",
) {
    companion object {
        fun fromJson(json: JSONObject): MartingaleStrategyEntity {
            // Digits is read as a string first so that a missing or blank value becomes null
            // instead of a number. For example, "digits": "  " gives null. Only a non-blank string
            // is passed on to optIntOrNull, which may itself return null.
            val digits = JsonFields.optStringOrNull(json, "digits")?.trim().takeUnless { it.isNullOrEmpty() }?.let {
                JsonFields.optIntOrNull(json, "digits")
            }
            // Checking both has and isNull keeps a missing key and an explicit JSON null apart
            // from a real zero. maxReachedLevel and totalProfit then stay null instead of taking
            // whatever optInt or optDouble would return.
            val hasMaxReachedLevel = json.has("max_reached_level") && !json.isNull("max_reached_level")
            val hasTotalProfit = json.has("total_profit") && !json.isNull("total_profit")

            return MartingaleStrategyEntity(
                strategyId = JsonFields.optLong(json, "strategy_id"),
                userId = JsonFields.optLong(json, "user_id"),
                mtId = JsonFields.optLong(json, "mt_id"),
                server = JsonFields.optString(json, "server"),
                group = JsonFields.optStringOrNull(json, "group"),
                mtType = JsonFields.optInt(json, "mt_type"),
                symbol = JsonFields.optString(json, "symbol"),
                digits = digits,
                direction = JsonFields.optInt(json, "direction"),
                baseVolume = JsonFields.optInt(json, "base_volume"),
                maxOrderVolume = JsonFields.optInt(json, "max_order_volume"),
                volumeMultiplier = JsonFields.optDouble(json, "volume_multiplier"),
                priceStep = JsonFields.optInt(json, "price_step"),
                maxLevel = JsonFields.optInt(json, "max_level"),
                basketTakeProfit = JsonFields.optDouble(json, "basket_take_profit"),
                maxCycleLoss = JsonFields.optDouble(json, "max_cycle_loss"),
                totalProfitStop = JsonFields.optDouble(json, "total_profit_stop"),
                totalLossStop = JsonFields.optDouble(json, "total_loss_stop"),
                scheduledStopTime = JsonFields.optDate(json, "scheduled_stop_time"),
                status = JsonFields.optInt(json, "status"),
                errorCode = JsonFields.optString(json, "error_code"),
                cycleId = JsonFields.optLong(json, "cycle_id"),
                currentLevel = JsonFields.optInt(json, "current_level"),
                createTime = JsonFields.optLong(json, "create_time"),
                stopTime = JsonFields.optLong(json, "stop_time"),
                floatingProfit = JsonFields.optDouble(json, "floating_profit"),
                realizedProfit = JsonFields.optDouble(json, "realized_profit"),
                updateTime = JsonFields.optLong(json, "update_time"),
                maxReachedLevel = if (hasMaxReachedLevel) JsonFields.optInt(json, "max_reached_level") else null,
                totalProfit = if (hasTotalProfit) JsonFields.optDouble(json, "total_profit") else null,
                currency = JsonFields.optStringOrNull(json, "currency")?.trim().takeUnless { it.isNullOrEmpty() } ?: "USD",
            )
        }
    }

    /**
     * Writes the same keys fromJson reads. group, digits, scheduledStopTime, maxReachedLevel and
     * totalProfit are left out when null, so fromJson reads maxReachedLevel and totalProfit back
     * as null. The stop time is divided by 1000 with integer division, so milliseconds are
     * dropped: 1999 ms becomes 1.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("strategy_id", strategyId)
            put("user_id", userId)
            put("mt_id", mtId)
            put("server", server)
            if (group != null) put("group", group)
            put("mt_type", mtType)
            put("symbol", symbol)
            if (digits != null) put("digits", digits)
            put("direction", direction)
            put("base_volume", baseVolume)
            put("max_order_volume", maxOrderVolume)
            put("volume_multiplier", volumeMultiplier)
            put("price_step", priceStep)
            put("max_level", maxLevel)
            put("basket_take_profit", basketTakeProfit)
            put("max_cycle_loss", maxCycleLoss)
            put("total_profit_stop", totalProfitStop)
            put("total_loss_stop", totalLossStop)
            // Stored as epoch seconds
            if (scheduledStopTime != null) put("scheduled_stop_time", scheduledStopTime.time / 1000)
            put("status", status)
            put("error_code", errorCode)
            put("cycle_id", cycleId)
            put("current_level", currentLevel)
            put("create_time", createTime)
            put("stop_time", stopTime)
            put("floating_profit", floatingProfit)
            put("realized_profit", realizedProfit)
            put("update_time", updateTime)
            if (maxReachedLevel != null) put("max_reached_level", maxReachedLevel)
            if (totalProfit != null) put("total_profit", totalProfit)
            // currency is never null, so it is always written.
            put("currency", currency)
        }
    }
}
