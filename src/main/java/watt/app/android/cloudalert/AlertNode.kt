/*
 * Represents one condition node and converts it to and from a JSON object holding type, event, an
 * optional name and a nested params object.
 */
package watt.app.android.cloudalert

import com.google.gson.JsonObject

data class AlertNode(
    val type: String,
    val name: String?,
    val event: String,
    val params: Map<String, Any>,
) {
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("type", type)
        addProperty("event", event)
        // Names that are null or empty are left out of the JSON.
        if (!name.isNullOrEmpty()) addProperty("name", name)
        add("params", params.toJsonObject())
    }

    companion object {
        /**
         * A missing type becomes "price", a missing event becomes an empty string, and missing
         * params become an empty map.
         */
        fun fromJson(json: JsonObject): AlertNode = AlertNode(
            type = json.getString("type") ?: "price",
            name = json.getString("name"),
            event = json.getString("event").orEmpty(),
            params = (json.getJsonObject("params")?.toMap() ?: mutableMapOf<String, Any>()) as Map<String, Any>,
        )
    }
}
