/*
 * Holds a price and a line type, with an optional label.
 */
package watt.app.android.activities.strategy.view

data class StrategyTradeBotLine(val price: Double, val type: StrategyTradeBotLineType, val label: String = "")
