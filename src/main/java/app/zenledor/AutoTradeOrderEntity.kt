/*
 * Holds one auto-trade order record built from a JSON object, with two flags derived from the
 * numeric cmd code. The companion parser maps snake_case JSON keys onto the properties through
 * JsonFields helpers, and some names differ, such as the order key filling orderNo.
 * AutoTradeOrderPageEntity calls this parser once for each object element of an order array.
 */
package app.zenledor

import org.json.JSONObject

/**
 * 自动交易订单记录。
 *
 * 提供判断买入方向/挂单状态的派生属性。
 */
data class AutoTradeOrderEntity(
    val id: Long = 0,
    val symbol: String,
    val orderNo: Long,
    val cmd: Int,
    val volume: Int,
    val openPrice: Double,
    val closePrice: Double,
    val profit: Double,
    val openTime: Long? = null,
    val closeTime: Long? = null,
    val createTime: Long? = null,
    val strategyId: Long? = null,
    val cycleId: Long? = null,
    val level: Int? = null,
    val closeReason: String = "",
    val comment: String = "",
    val storage: Double = 0.0,
    val commission: Double = 0.0
) {
    /**
     * Recomputed from cmd on every read. Cmd 100 counts as both buy and pending, while 101 is
     * pending but not buy, so the two flags are separate checks and not one classification.
     */
    val isBuy: Boolean
        get() = cmd == 0 || cmd == 2 || cmd == 4 || cmd == 100
    val isPending: Boolean
        get() = cmd == 2 || cmd == 3 || cmd == 4 || cmd == 5 || cmd == 100 || cmd == 101

    companion object AutoTradeOrderParser {
        /**
         * Reads each key on its own, so a missing key gives whatever the JsonFields helper returns
         * for it. The time, strategy, cycle and level fields use the positive-only helpers and
         * fill the nullable properties.
         */
        fun parse(json: JSONObject): AutoTradeOrderEntity {
            return AutoTradeOrderEntity(
                id = JsonFields.optLong(json, "id"),
                symbol = JsonFields.optString(json, "symbol"),
                orderNo = JsonFields.optLong(json, "order"),
                cmd = JsonFields.optInt(json, "cmd"),
                volume = JsonFields.optInt(json, "volume"),
                openPrice = JsonFields.optDouble(json, "open_price"),
                closePrice = JsonFields.optDouble(json, "close_price"),
                profit = JsonFields.optDouble(json, "profit"),
                openTime = JsonFields.optPositiveLong(json, "open_time"),
                closeTime = JsonFields.optPositiveLong(json, "close_time"),
                createTime = JsonFields.optPositiveLong(json, "create_time"),
                strategyId = JsonFields.optPositiveLong(json, "strategy_id"),
                cycleId = JsonFields.optPositiveLong(json, "cycle_id"),
                level = JsonFields.optPositiveInt(json, "level"),
                closeReason = JsonFields.optString(json, "close_reason"),
                comment = JsonFields.optString(json, "comment"),
                storage = JsonFields.optDouble(json, "storage"),
                commission = JsonFields.optDouble(json, "commission")
            )
        }
    }
}
