/*
 * Builds a grid backtest curve record from a JSON object, reading scalar fields through JsonFields
 * and each point through GridBacktestPointEntity.parse. A missing backtest_id falls back to 0, and
 * a missing interval_seconds falls back to 3600. The point count, the end points and
 * next_after_time stay null when absent.
 */
package watt.app.android.activities.autoTrade.model

import app.zenledor.JsonFields
import org.json.JSONObject

data class GridBacktestCurveEntity(
    val backtestId: Long,
    val currency: String = "",
    val status: GridBacktestStatus,
    val intervalSeconds: Int,
    val curveAvailable: Boolean,
    val curvePointCount: Int? = null,
    val initialPoint: GridBacktestPointEntity? = null,
    val finalPoint: GridBacktestPointEntity? = null,
    val points: List<GridBacktestPointEntity>,
    val nextAfterTime: Long? = null,
) {
    companion object {
        fun fromJson(json: JSONObject): GridBacktestCurveEntity {
            // The points array is read once, so that its length can both size the list and drive
            // the loop.
            val pointsArray = json.optJSONArray("points")
            return GridBacktestCurveEntity(
                backtestId = JsonFields.optLongOrNull(json, "backtest_id") ?: 0L,
                currency = JsonFields.optString(json, "currency"),
                status = GridBacktestStatus.parse(JsonFields.optStringOrNull(json, "status")),
                intervalSeconds = JsonFields.optIntOrNull(json, "interval_seconds") ?: 3600,
                curveAvailable = JsonFields.toBoolean(json.opt("curve_available")),
                curvePointCount = JsonFields.optIntOrNull(json, "curve_point_count"),
                initialPoint = json.optJSONObject("initial_point")?.let { GridBacktestPointEntity.parse(it) },
                finalPoint = json.optJSONObject("final_point")?.let { GridBacktestPointEntity.parse(it) },
                points = buildList(pointsArray?.length() ?: 0) {
                    if (pointsArray != null) {
                        // Entries that are not JSON objects are skipped, so points can be shorter
                        // than the array, and a missing array gives an empty list.
                        repeat(pointsArray.length()) { i ->
                            pointsArray.optJSONObject(i)?.let { add(GridBacktestPointEntity.parse(it)) }
                        }
                    }
                },
                nextAfterTime = JsonFields.optLongOrNull(json, "next_after_time"),
            )
        }
    }
}
