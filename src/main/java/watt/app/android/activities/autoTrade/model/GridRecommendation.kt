/*
 * Wraps one recommendation JSON object, keeping it raw beside the parsed GridParams, status fields
 * and an optional backtest result. validationTimeframe comes from a meta object that may arrive as
 * a JSONObject or as a JSON string, so it is normalised before lookup.
 */
package watt.app.android.activities.autoTrade.model

import org.json.JSONObject
import app.zenledor.JsonFields

data class GridRecommendation(
    val raw: JSONObject,
    val params: GridParams,
    private val status: String,
    private val trackingStatus: String = "",
    private val score: Int = 0,
    private val validationTimeframe: String = "",
    val backtestResult: GridBacktestItemEntity? = null,
) {
    /**
     * Exact, case-sensitive comparison; isTerminate works the same way for "terminate".
     */
    fun isWatching(): Boolean = trackingStatus == "watching"

    fun isTerminate(): Boolean = trackingStatus == "terminate"

    override fun toString(): String {
        return "ZenleDorRecommendationEntity(raw=" + raw + ", params=" + params + ", status=" + status +
            ", trackingStatus=" + trackingStatus + ", score=" + score +
            ", validationTimeframe=" + validationTimeframe + ", backtestResult=" + backtestResult + ")"
    }

    companion object {
        /**
         * params is parsed from the same top-level object, not from a nested one.
         */
        fun fromJson(json: JSONObject): GridRecommendation {
            // Meta may sit under three keys and have any shape; toJsonObject always returns an
            // object, so the timeframe lookup never receives null.
            val metaMap = JsonFields.firstValue(json, "metaMap", "meta_map", "meta").toJsonObject()
            // Missing or non-object values give null, and the takeIf below also turns an empty {}
            // into a null backtestResult.
            val backtestJson = json.optJSONObject("backtestResult")
            return GridRecommendation(
                raw = json,
                params = GridParams.fromJson(json),
                status = JsonFields.firstString(json, "status", "state"),
                trackingStatus = JsonFields.optString(json, "trackingStatus"),
                score = JsonFields.optInt(json, "score"),
                validationTimeframe = JsonFields.firstString(metaMap, "validationTimeframe", "validation_timeframe"),
                backtestResult = backtestJson
                    ?.takeIf { it.length() > 0 }
                    ?.let(GridBacktestItemEntity::parse)
            )
        }

        /**
         * Non-blank strings are parsed as JSON; blank or malformed strings and any other type
         * become an empty object, e.g. "{bad" gives {}.
         */
        private fun Any?.toJsonObject(): JSONObject {
            return when (this) {
                is JSONObject -> this
                is String -> if (trim().isNotEmpty()) {
                    try {
                        JSONObject(this)
                    } catch (e: Exception) {
                        JSONObject()
                    }
                } else {
                    JSONObject()
                }
                else -> JSONObject()
            }
        }
    }
}
