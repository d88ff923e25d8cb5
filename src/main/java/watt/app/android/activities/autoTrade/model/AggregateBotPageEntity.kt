/*
 * Turns a JSON page of aggregate bots into a page record, and uses default paging values when the
 * object or its paging fields are absent.
 */
package watt.app.android.activities.autoTrade.model

import app.zenledor.JsonFields
import org.json.JSONObject

data class AggregateBotPageEntity(
    val pageIndex: Int,
    val pageSize: Int,
    val totalCount: Int,
    val totalPages: Int,
    val bots: List<AggregateBot>,
) {
    companion object {
        fun fromJson(json: JSONObject?): AggregateBotPageEntity {
            if (json == null) {
                // A null object gives page 1 of size 20, with a zero count, zero pages and no
                // bots.
                return AggregateBotPageEntity(1, 20, 0, 0, emptyList())
            }
            // The has and isNull checks make a present but null page_index or page_size fall back
            // to 1 or 20, while the totals are read directly.
            return AggregateBotPageEntity(
                pageIndex = if (json.has("page_index") && !json.isNull("page_index")) JsonFields.optInt(json, "page_index") else 1,
                pageSize = if (json.has("page_size") && !json.isNull("page_size")) JsonFields.optInt(json, "page_size") else 20,
                totalCount = JsonFields.optInt(json, "total_count"),
                totalPages = JsonFields.optInt(json, "total_pages"),
                bots = AggregateBot.parseList(json.opt("result")),
            )
        }
    }
}
