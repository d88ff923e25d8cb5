/*
 * Represents one alert rule as received in a snake_case JSON object, filling a default for each
 * field that reads as null, and writes it back with toJson under the same keys. AlertTree handles
 * the condition tree and AlertFilters the filters, in both directions. isActive and isPrice are
 * derived from status, isExpired and alertType, so they always follow the stored fields.
 */
package watt.app.android.cloudalert

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 告警规则模型
 */
data class AlertRule(
    val id: Int,
    val userId: Int,
    val accountId: Int,
    val mtType: Int,
    val serverName: String,
    val symbol: String,
    val displaySymbol: String,
    val period: Int,
    val alertType: String,
    val scene: String?,
    val conditionTree: AlertTree,
    val filters: AlertFilters,
    val notifyChannels: List<String>,
    val triggerMode: String,
    val status: String,
    val isExpired: Boolean,
    val expiresAt: Long?,
    val triggerCount: Int,
    val revision: Int
) {

    companion object {

        fun parse(json: JsonObject): AlertRule {
            // displaySymbol falls back to symbol when display_symbol is missing or empty, so a
            // rule with symbol S and display_symbol "" shows S.
            val symbol = json.getString("symbol") ?: ""
            val displaySymbol = (json.getString("display_symbol") ?: "").ifEmpty { symbol }
            // Defaults apply when a key reads as null: mt_type 1, period 60, alert_type
            // "indicator", trigger_mode "REPEAT", status "ACTIVE", revision 1, and 0, false or an
            // empty string for the rest. In notify_channels, non-string entries are dropped, and
            // if nothing is left the list becomes app and in_app.
            return AlertRule(
                id = json.getInteger("id") ?: 0,
                userId = json.getInteger("user_id") ?: 0,
                accountId = json.getInteger("account_id") ?: 0,
                mtType = json.getInteger("mt_type") ?: 1,
                serverName = json.getString("server_name") ?: "",
                symbol = symbol,
                displaySymbol = displaySymbol,
                period = json.getInteger("period") ?: 60,
                alertType = json.getString("alert_type") ?: "indicator",
                scene = json.getString("scene"),
                conditionTree = AlertTree.parse(json.getJsonObject("condition_tree")),
                filters = AlertFilters.fromJson(json.getJsonObject("filters")),
                notifyChannels = (json.getJsonArrayAsList("notify_channels") ?: emptyList())
                    .mapNotNull { it.asStringOrNull() }
                    .ifEmpty { listOf("app", "in_app") },
                triggerMode = json.getString("trigger_mode") ?: "REPEAT",
                status = json.getString("status") ?: "ACTIVE",
                isExpired = json.getBoolean("is_expired") ?: false,
                expiresAt = json.getLong("expires_at"),
                triggerCount = json.getInteger("trigger_count") ?: 0,
                revision = json.getInteger("revision") ?: 1
            )
        }
    }

    /**
     * Both checks are needed, and the comparison is case-sensitive: a rule with status "ACTIVE"
     * but isExpired true is inactive.
     */
    val isActive: Boolean
        get() {
            return "ACTIVE" == status && !isExpired
        }

    /**
     * This is a case-sensitive match, so a rule parsed without alert_type gets "indicator" and
     * isPrice is false.
     */
    val isPrice: Boolean
        get() {
            return "price" == alertType
        }

    /**
     * Writes the same keys that parse reads, including any defaults parse filled in.
     */
    fun toJson(): JsonObject {
        val o = JsonObject()
        o.addProperty("id", id)
        o.addProperty("user_id", userId)
        o.addProperty("account_id", accountId)
        o.addProperty("mt_type", mtType)
        o.addProperty("server_name", serverName)
        o.addProperty("symbol", symbol)
        o.addProperty("display_symbol", displaySymbol)
        o.addProperty("period", period)
        o.addProperty("alert_type", alertType)
        // A null scene is left out of the object rather than written as a JSON null; expiresAt is
        // handled the same way below.
        if (scene != null) o.addProperty("scene", scene)
        o.add("condition_tree", conditionTree.toJson())
        o.add("filters", filters.toJson())
        val arr = JsonArray()
        for (channel in notifyChannels) {
            arr.add(channel)
        }
        o.add("notify_channels", arr)
        o.addProperty("trigger_mode", triggerMode)
        o.addProperty("status", status)
        o.addProperty("is_expired", isExpired)
        if (expiresAt != null) o.addProperty("expires_at", expiresAt)
        o.addProperty("trigger_count", triggerCount)
        o.addProperty("revision", revision)
        return o
    }
}
