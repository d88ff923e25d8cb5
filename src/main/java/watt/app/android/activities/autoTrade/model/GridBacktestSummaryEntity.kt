/*
 * Holds a grid backtest's summary figures, every field optional: money amounts are strings, counts
 * are Int and times are Long. fromJson reads a full summary from snake_case keys. fromCurve
 * derives only final balance, final equity, net profit and drawdown from an equity curve, and
 * leaves every other field null. toJson writes the keys that fromJson reads and skips null fields.
 */
package watt.app.android.activities.autoTrade.model

import app.zenledor.JsonFields
import org.json.JSONObject

/**
 * 网格回测汇总：包含结算结果、极值、盈亏与交易次数等字段。
 */
data class GridBacktestSummaryEntity(
    val finalBalance: String? = null,
    val finalEquity: String? = null,
    val maxBalance: String? = null,
    val minBalance: String? = null,
    val maxEquity: String? = null,
    val minEquity: String? = null,
    val depletedTime: Long? = null,
    val grossProfit: String? = null,
    val floatingProfit: String? = null,
    val commissionTotal: String? = null,
    val swapProfit: String? = null,
    val netProfit: String? = null,
    val returnPct: String? = null,
    val maxDrawdown: String? = null,
    val maxDrawdownPct: String? = null,
    val closedTradeCount: Int? = null,
    val openTradeCount: Int? = null,
    val winTradeCount: Int? = null,
    val lossTradeCount: Int? = null,
    val breakevenTradeCount: Int? = null,
    val winRatePct: String? = null,
    val profitFactor: String? = null,
    val maxOpenVolume: Int? = null,
    val curvePointCount: Int? = null,
    val valuationEndTime: Long? = null
) {
    companion object {
        /**
         * 从资金曲线点和起始资金推算财务字段；曲线不可用、无最终点或点为空时返回 null。
         * - finalBalance / finalEquity：取曲线的最终点。
         * - netProfit：finalEquity - initialBalance。
         * - maxDrawdown：以初始点权益（缺失时用 initialBalance）为起点，遍历 curve 点的权益回撤。
         */
        fun fromCurve(
            curve: GridBacktestCurveEntity,
            points: List<GridBacktestPointEntity>,
            initialBalance: String
        ): GridBacktestSummaryEntity? {
            val fp = curve.finalPoint
            // Each of these failures returns null rather than a partial summary, so callers must
            // handle a missing result.
            if (!curve.curveAvailable || fp == null || points.isEmpty()) return null
            // The balance string is kept exactly as given, not the parsed Double, and only when it
            // parses to a finite number. Unparsable text or "NaN" becomes null.
            val fb = fp.balance.toDoubleOrNull()?.takeIf { it.isFinite() }?.let { fp.balance }
            val fe = fp.equity.toDoubleOrNull()?.takeIf { it.isFinite() }?.let { fp.equity }

            val finalEquityValue = fe?.toDoubleOrNull()?.takeIf { it.isFinite() }
            val initialBalanceValue = initialBalance.toDoubleOrNull()?.takeIf { it.isFinite() }
            // Net profit is computed with Double.toString, so finalEquity "10500" and
            // initialBalance "10000" give "500.0". It stays null if either value is missing or not
            // finite.
            val netProfit = if (finalEquityValue != null && initialBalanceValue != null) (finalEquityValue - initialBalanceValue).toString() else null

            // 从点中推算最大回撤；起点无效或不为正时不计算
            val start = curve.initialPoint?.equity ?: initialBalance
            // The start must be positive because it seeds the running peak, which later divides
            // each drawdown. A zero, negative or unreadable start still returns the final values
            // and net profit, but leaves both drawdown fields null.
            val startVal = start.toDoubleOrNull()?.takeIf { it.isFinite() && it > 0.0 } ?: return GridBacktestSummaryEntity(
                finalBalance = fb, finalEquity = fe, netProfit = netProfit, maxDrawdown = null, maxDrawdownPct = null
            )

            // The peak only rises from a positive start, so the percentage division below never
            // divides by zero.
            var peak = startVal
            var maxDd = 0.0
            var maxDdPct = 0.0
            var allValid = true
            // Both maxima are tracked separately against the running peak, so they can come from
            // different points. A start of 100 with equities 50, 300, 200 gives maxDd 100 (300 to
            // 200) but maxDdPct 50 (100 to 50).
            for (pt in points) {
                val eq = pt.equity.toDoubleOrNull()?.takeIf { it.isFinite() }
                // One unreadable or non-finite equity stops the scan and drops both drawdown
                // figures, while the final values and net profit are kept.
                if (eq == null) { allValid = false; break }
                if (eq > peak) peak = eq
                val dd = peak - eq
                // The maxima start at 0.0, so a curve that never falls below its peak reports
                // "0.0", not null.
                if (dd > maxDd) maxDd = dd
                val pct = (dd / peak) * 100.0
                if (pct > maxDdPct) maxDdPct = pct
            }
            val maxDrawdown = if (allValid) maxDd.toString() else null
            val maxDrawdownPct = if (allValid) maxDdPct.toString() else null

            // Only these five fields are filled. Extremes, trade counts, return and the rest stay
            // null in a curve-derived summary.
            return GridBacktestSummaryEntity(
                finalBalance = fb,
                finalEquity = fe,
                netProfit = netProfit,
                maxDrawdown = maxDrawdown,
                maxDrawdownPct = maxDrawdownPct
            )
        }

        /**
         * Each snake_case key maps to its field through the JsonFields helper that matches the
         * field's type: string, Int or Long.
         */
        fun fromJson(json: JSONObject): GridBacktestSummaryEntity {
            return GridBacktestSummaryEntity(
                finalBalance = JsonFields.optStringOrNull(json, "final_balance"),
                finalEquity = JsonFields.optStringOrNull(json, "final_equity"),
                maxBalance = JsonFields.optStringOrNull(json, "max_balance"),
                minBalance = JsonFields.optStringOrNull(json, "min_balance"),
                maxEquity = JsonFields.optStringOrNull(json, "max_equity"),
                minEquity = JsonFields.optStringOrNull(json, "min_equity"),
                depletedTime = JsonFields.optLongOrNull(json, "depleted_time"),
                grossProfit = JsonFields.optStringOrNull(json, "gross_profit"),
                floatingProfit = JsonFields.optStringOrNull(json, "floating_profit"),
                commissionTotal = JsonFields.optStringOrNull(json, "commission_total"),
                swapProfit = JsonFields.optStringOrNull(json, "swap_profit"),
                netProfit = JsonFields.optStringOrNull(json, "net_profit"),
                returnPct = JsonFields.optStringOrNull(json, "return_pct"),
                maxDrawdown = JsonFields.optStringOrNull(json, "max_drawdown"),
                maxDrawdownPct = JsonFields.optStringOrNull(json, "max_drawdown_pct"),
                closedTradeCount = JsonFields.optIntOrNull(json, "closed_trade_count"),
                openTradeCount = JsonFields.optIntOrNull(json, "open_trade_count"),
                winTradeCount = JsonFields.optIntOrNull(json, "win_trade_count"),
                lossTradeCount = JsonFields.optIntOrNull(json, "loss_trade_count"),
                breakevenTradeCount = JsonFields.optIntOrNull(json, "breakeven_trade_count"),
                winRatePct = JsonFields.optStringOrNull(json, "win_rate_pct"),
                profitFactor = JsonFields.optStringOrNull(json, "profit_factor"),
                maxOpenVolume = JsonFields.optIntOrNull(json, "max_open_volume"),
                curvePointCount = JsonFields.optIntOrNull(json, "curve_point_count"),
                valuationEndTime = JsonFields.optLongOrNull(json, "valuation_end_time")
            )
        }
    }

    /**
     * The result holds only non-null fields, so a summary from fromCurve serializes to at most
     * five keys. String amounts are written as JSON strings, and counts and times as numbers.
     */
    fun toJson(): JSONObject {
        val root = JSONObject()
        finalBalance?.let { root.put("final_balance", it) }
        finalEquity?.let { root.put("final_equity", it) }
        maxBalance?.let { root.put("max_balance", it) }
        minBalance?.let { root.put("min_balance", it) }
        maxEquity?.let { root.put("max_equity", it) }
        minEquity?.let { root.put("min_equity", it) }
        depletedTime?.let { root.put("depleted_time", it) }
        grossProfit?.let { root.put("gross_profit", it) }
        floatingProfit?.let { root.put("floating_profit", it) }
        commissionTotal?.let { root.put("commission_total", it) }
        swapProfit?.let { root.put("swap_profit", it) }
        netProfit?.let { root.put("net_profit", it) }
        returnPct?.let { root.put("return_pct", it) }
        maxDrawdown?.let { root.put("max_drawdown", it) }
        maxDrawdownPct?.let { root.put("max_drawdown_pct", it) }
        closedTradeCount?.let { root.put("closed_trade_count", it) }
        openTradeCount?.let { root.put("open_trade_count", it) }
        winTradeCount?.let { root.put("win_trade_count", it) }
        lossTradeCount?.let { root.put("loss_trade_count", it) }
        breakevenTradeCount?.let { root.put("breakeven_trade_count", it) }
        winRatePct?.let { root.put("win_rate_pct", it) }
        profitFactor?.let { root.put("profit_factor", it) }
        maxOpenVolume?.let { root.put("max_open_volume", it) }
        curvePointCount?.let { root.put("curve_point_count", it) }
        valuationEndTime?.let { root.put("valuation_end_time", it) }
        return root
    }

}
