package app.zenledor

import org.json.JSONObject

/**
 * Parameter counts read from JSON; absent keys are handled by ZenleDorJsonReader.readInt, not here.
 */
data class ZenleDorParameterCountEntity(
    val totalCount: Int,
    val recommendedCautionCount: Int
) {
    companion object {
        // Accepts both camelCase and snake_case keys
        fun parse(json: JSONObject): ZenleDorParameterCountEntity = ZenleDorParameterCountEntity(
            totalCount = JsonFields.firstInt(json, "totalCount", "total_count"),
            recommendedCautionCount = JsonFields.firstInt(json, "recommendedCautionCount", "recommended_caution_count")
        )
    }
}
