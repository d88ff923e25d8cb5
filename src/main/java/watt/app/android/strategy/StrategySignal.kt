/*
 * Holds one trade signal made from JSON and turns it back into a map with snake_case keys. Every
 * field may be null except orderType, which defaults to "limit". The JSON source can be an already
 * parsed element or a raw string, and it may be an object or an array.
 */
package watt.app.android.strategy

import com.google.gson.JsonElement
import java.io.Serializable
import java.util.Locale

data class StrategySignal(
    val direction: String? = null,
    val entry: Double? = null,
    val reason: String? = null,
    val signalName: String? = null,
    val stopLoss: Double? = null,
    val takeProfit: Double? = null,
    val orderType: String = "limit"
) : Serializable {
    /**
     * A null or blank direction also counts as bullish. Matching trims and ignores case, so " Buy
     * " gives true and "short" gives false.
     */
    val isBullish: Boolean
        get() = direction.isNullOrBlank() ||
            direction.trim().lowercase(Locale.US) == "long" ||
            direction.trim().lowercase(Locale.US) == "buy"

    fun toFlutterMap(): Map<String, Any?> = mapOf(
        "direction" to direction,
        "entry" to entry,
        "reason" to reason,
        "signal_name" to signalName,
        "stop_loss" to stopLoss,
        "take_profit" to takeProfit,
        "order_type" to orderType
    )

    companion object {
        fun fromJsonElement(prefetched: JsonElement?, rawJson: String?): StrategySignal? {
            // A JSON null element counts as absent, so the raw string is parsed instead.
            var element = prefetched?.takeUnless { it.isJsonNull } ?: JsonHelper.parseJson(rawJson)
            if (element?.isJsonArray == true) {
                // Only the first element of an array is used, and an empty array makes the method
                // return null.
                element = element.asJsonArray.firstOrNull()
            }
            val obj = element?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
            return StrategySignal(
                direction = JsonHelper.getString(obj, "direction"),
                entry = JsonHelper.getDouble(obj, "entry"),
                reason = JsonHelper.getString(obj, "reason"),
                signalName = JsonHelper.getString(obj, "signal_name", "signalName"),
                stopLoss = JsonHelper.getDouble(obj, "stop_loss", "stopLoss"),
                takeProfit = JsonHelper.getDouble(obj, "take_profit", "takeProfit"),
                orderType = JsonHelper.getString(obj, "order_type", "orderType") ?: "limit"
            )
        }
    }
}
