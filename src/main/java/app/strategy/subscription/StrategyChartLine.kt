package app.strategy.subscription

import watt.app.android.activities.strategy.view.StrategyLineType

/**
 * 图表价格线数据
 *
 * - [label] 价格线标签
 * - [price] 价格值
 * - [type] 价格线类型
 */
internal data class StrategyChartLine(
    val label: String,
    val price: Double,
    val type: StrategyLineType
)
