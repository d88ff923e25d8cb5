/*
 * Turns a JSON bot entry into an AggregateBot that holds either a grid or a martingale entity,
 * chosen by strategy_type. fromJson first flattens the nested config object into a merged copy,
 * then derives the bot id and fills missing grid fields on that copy. The copy, not the input, is
 * what the grid or martingale parser receives. parseList applies fromJson to each array element
 * and drops failures.
 */
package watt.app.android.activities.autoTrade.model

import org.json.JSONArray
import org.json.JSONObject
import app.zenledor.JsonFields

data class AggregateBot(
    private val type: AggregateBotType,
    val botId: Long,
    private val historyId: Long? = null,
    val grid: GridTradingEntity? = null,
    val martingale: MartingaleStrategyEntity? = null,
) {
    fun isMartingale(): Boolean = type == AggregateBotType.MARTINGALE

    /**
     * The label reads AggregateBotEntity, not the class name.
     */
    override fun toString(): String {
        return "AggregateBotEntity(type=" + type + ", botId=" + botId + ", historyId=" + historyId +
            ", grid=" + grid + ", martingale=" + martingale + ")"
    }

    companion object {
        fun parseList(value: Any?): List<AggregateBot> {
            // Anything that isn't a JSONArray, null included, gives an empty list; non-object
            // elements and entries where fromJson returns null are skipped, so the result can be
            // shorter than the array.
            val array = value as? JSONArray ?: return emptyList()
            return (0 until array.length()).mapNotNull { index ->
                array.optJSONObject(index)?.let(::fromJson)
            }
        }

        fun fromJson(json: JSONObject): AggregateBot? {
            // A missing or unrecognised strategy_type makes the whole entry null.
            val type = AggregateBotType.parse(json.opt("strategy_type")) ?: return null
            val merged = json.mergeConfig()
            val grid = type == AggregateBotType.GRID
            val strategyId = JsonFields.optLongOrNull(json, "strategy_id")
            // A non-null strategy_id wins; otherwise grid bots take grid_id from the merged object
            // (top level or config), and martingale bots get 0. E.g. {strategy_type:"GRID",
            // config:{grid_id:7}} yields botId 7.
            val botId = when {
                strategyId != null -> strategyId
                grid -> JsonFields.optLong(merged, "grid_id")
                else -> 0L
            }
            if (grid) {
                // Writes the chosen id back, so the merged object given to GridTradingEntity.parse
                // carries it under grid_id even when it came from strategy_id.
                merged.put("grid_id", botId)
                // A missing or null profit is filled from realized_profit, or from total_profit
                // when realized_profit is null too.
                if (merged.isNull("profit")) {
                    merged.put("profit", if (merged.isNull("realized_profit")) merged.opt("total_profit") else merged.opt("realized_profit"))
                }
            }
            // Stays null both when history_id is absent and when it is JSON null.
            val historyId = if (json.has("history_id") && !json.isNull("history_id")) {
                JsonFields.optLong(json, "history_id")
            } else {
                null
            }
            return AggregateBot(
                type = type,
                botId = botId,
                historyId = historyId,
                grid = if (grid) GridTradingEntity.parse(merged) else null,
                martingale = if (type == AggregateBotType.MARTINGALE) MartingaleStrategyEntity.fromJson(merged) else null
            )
        }

        // Flattens the nested "config" object into the top level; non-null top-level values win.
        private fun JSONObject.mergeConfig(): JSONObject {
            val merged = JSONObject()
            keys().forEach { key ->
                if (key != "config") {
                    // opt returns JSONObject.NULL for explicit nulls, so such keys are copied and
                    // the config pass below can still replace them.
                    merged.put(key, opt(key))
                }
            }
            val config = optJSONObject("config")
            // Config only fills keys that are absent or null at the top level, e.g. top
            // {profit:null} with config {profit:5} gives profit 5, while top {profit:3} keeps 3.
            config?.keys()?.forEach { key ->
                if (!merged.has(key) || merged.isNull(key)) {
                    merged.put(key, config.opt(key))
                }
            }
            return merged
        }
    }
}
