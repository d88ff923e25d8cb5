package watt.app.android.activities.autoTrade.model

import org.json.JSONObject
import app.zenledor.JsonFields

/**
 * 一条网格交易记录
 *
 * 属性与 JSON 中的 snake_case 字段一一对应。
 */
data class GridTradingEntity(
    // mt_id int64   MT ID
    val mtId: Long,
    // mt_type int   MT 类型
    val mtType: Int,
    // server string 服务器名称
    val server: String,
    // symbol string 品种
    val symbol: String,
    // user_id int64 用户 ID
    val userId: Long,
    // lower_price float64 下轨价格
    val lowerPrice: Double,
    // upper_price float64 上轨价格
    val upperPrice: Double,
    // volume int 交易量
    val volume: Int,
    // grid_count int 网格数量
    val gridCount: Int,
    // grid_id int64 网格 ID
    val gridId: Long,
    // grid_type int 网格类型
    val gridType: Int,
    // create_time int64 启动时间
    val createTime: Long,
    // stop_time int64 结束时间
    val stopTime: Long,
    // status int 状态
    val status: Int,
    // error_code string 错误代码
    val errorCode: String,
    // digits int 交易品种的小数位数
    val digits: Int,
    // grid_stop_size int64
    val gridStopSize: Long? = null,
    // move_upper_price float64 移动上轨价格
    val moveUpperPrice: Double? = null,
    // move_lower_price float64 移动下轨价格
    val moveLowerPrice: Double? = null,
    // stop_upper_price float64 终止上轨价格
    val stopUpperPrice: Double? = null,
    // stop_lower_price float64 终止下轨价格
    val stopLowerPrice: Double? = null,
    // profit float64  收益
    val profit: Double? = null,
    // floating_profit float64  浮动收益
    val floatingProfit: Double = 0.0,
    // move_type int  移动方式
    val moveType: Int? = null,
    // update_time int64 更新时间
    val updateTime: Long? = null,
    // currency string 货币
    val currency: String? = null,
    // scheduled_stop_time int64 定时停网时间
    val scheduledStopTime: Long? = null,
    // total_profit_stop float64 止盈线
    val totalProfitStop: Double = 0.0,
    // total_loss_stop float64 止损线
    val totalLossStop: Double = 0.0,
    // group string 组
    val group: String? = null
) {
    companion object {
        /**
         * Required fields use the plain getters and optional ones the OrNull getters.
         * floating_profit, total_profit_stop and total_loss_stop also use the plain getter, so
         * parse always passes a value and never falls back to their 0.0 constructor defaults.
         */
        fun parse(json: JSONObject) = GridTradingEntity(
            mtId = JsonFields.optLong(json, "mt_id"),
            mtType = JsonFields.optInt(json, "mt_type"),
            server = JsonFields.optString(json, "server"),
            symbol = JsonFields.optString(json, "symbol"),
            userId = JsonFields.optLong(json, "user_id"),
            lowerPrice = JsonFields.optDouble(json, "lower_price"),
            upperPrice = JsonFields.optDouble(json, "upper_price"),
            volume = JsonFields.optInt(json, "volume"),
            gridCount = JsonFields.optInt(json, "grid_count"),
            gridId = JsonFields.optLong(json, "grid_id"),
            gridType = JsonFields.optInt(json, "grid_type"),
            createTime = JsonFields.optLong(json, "create_time"),
            stopTime = JsonFields.optLong(json, "stop_time"),
            status = JsonFields.optInt(json, "status"),
            errorCode = JsonFields.optString(json, "error_code"),
            digits = JsonFields.optInt(json, "digits"),
            gridStopSize = JsonFields.optLongOrNull(json, "grid_stop_size"),
            moveUpperPrice = JsonFields.optDoubleOrNull(json, "move_upper_price"),
            moveLowerPrice = JsonFields.optDoubleOrNull(json, "move_lower_price"),
            stopUpperPrice = JsonFields.optDoubleOrNull(json, "stop_upper_price"),
            stopLowerPrice = JsonFields.optDoubleOrNull(json, "stop_lower_price"),
            profit = JsonFields.optDoubleOrNull(json, "profit"),
            floatingProfit = JsonFields.optDouble(json, "floating_profit"),
            moveType = JsonFields.optIntOrNull(json, "move_type"),
            updateTime = JsonFields.optLongOrNull(json, "update_time"),
            currency = JsonFields.optStringOrNull(json, "currency"),
            scheduledStopTime = JsonFields.optLongOrNull(json, "scheduled_stop_time"),
            totalProfitStop = JsonFields.optDouble(json, "total_profit_stop"),
            totalLossStop = JsonFields.optDouble(json, "total_loss_stop"),
            group = JsonFields.optStringOrNull(json, "group")
        )
    }

    /**
     * Builds the object with the same snake_case keys that parse reads. org.json put throws
     * JSONException for NaN or infinite doubles, so every Double field here must be finite.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put("mt_id", mtId)
        put("mt_type", mtType)
        put("server", server)
        put("symbol", symbol)
        put("user_id", userId)
        put("lower_price", lowerPrice)
        put("upper_price", upperPrice)
        put("volume", volume)
        put("grid_count", gridCount)
        put("grid_id", gridId)
        put("grid_type", gridType)
        put("create_time", createTime)
        put("stop_time", stopTime)
        put("status", status)
        // errorCode is non-null, so error_code is always present, even when it holds an empty
        // string.
        put("error_code", errorCode)
        put("digits", digits)
        // A null optional field is left out of the object entirely rather than written as JSON
        // null, so the key is simply absent.
        gridStopSize?.let { put("grid_stop_size", it) }
        moveUpperPrice?.let { put("move_upper_price", it) }
        moveLowerPrice?.let { put("move_lower_price", it) }
        stopUpperPrice?.let { put("stop_upper_price", it) }
        stopLowerPrice?.let { put("stop_lower_price", it) }
        profit?.let { put("profit", it) }
        // floatingProfit is non-null, so floating_profit is always written, even when it is 0.0.
        put("floating_profit", floatingProfit)
        moveType?.let { put("move_type", it) }
        updateTime?.let { put("update_time", it) }
        currency?.let { put("currency", it) }
        scheduledStopTime?.let { put("scheduled_stop_time", it) }
        // Like floating_profit, both stop lines are always written, including a 0.0 value.
        put("total_profit_stop", totalProfitStop)
        put("total_loss_stop", totalLossStop)
        group?.let { put("group", it) }
    }
}
