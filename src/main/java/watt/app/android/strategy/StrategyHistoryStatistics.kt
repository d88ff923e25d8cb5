/*
 * Holds a strategy's history figures, any of which may be null.
 */
package watt.app.android.strategy

data class StrategyHistoryStatistics(
    val winRate: Double?,
    val maxWinningStreak: Int?,
    val profitFactor: Double?,
    val averageRiskRewardRatio: Double?,
    val averageHoldingHours: Double?
)
