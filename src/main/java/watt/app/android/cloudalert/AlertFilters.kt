/*
 * Holds alert filter settings and converts them to and from a JSON object with snake_case keys.
 */
package watt.app.android.cloudalert

import com.google.gson.JsonObject

data class AlertFilters(
    val confirmMode: String = "close",
    val cooldownBars: Int = 0,
    val minCrossPct: Double = 0.0,
) {
    /**
     * All three properties are written on every call, so an unchanged instance still emits its
     * default values.
     */
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("confirm_mode", confirmMode)
        addProperty("cooldown_bars", cooldownBars)
        addProperty("min_cross_pct", minCrossPct)
    }

    companion object {
        /**
         * A null json, or any lookup that yields null, falls back to the constructor default,
         * giving "close", 0 and 0.0.
         */
        fun fromJson(json: JsonObject?): AlertFilters = AlertFilters(
            confirmMode = json?.getString("confirm_mode") ?: "close",
            cooldownBars = json?.getInteger("cooldown_bars") ?: 0,
            minCrossPct = json?.getDouble("min_cross_pct") ?: 0.0,
        )
    }
}
