/*
 * Carries one backtest's settings and results; initial balance, return, drawdown and net profit
 * are nullable, so readers must handle absent values.
 */
package watt.app.android.activities.home

data class HomeAiBacktest(
    val id: Int,
    val status: String,
    val startTime: Long,
    val endTime: Long,
    val initialBalance: Double?,
    val lots: Double,
    val currency: String,
    val hasSummary: Boolean,
    val returnPct: Double?,
    val maxDrawdownPct: Double?,
    val netProfit: Double?
)
