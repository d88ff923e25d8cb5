/*
 * Pairs a label and a price with a StrategyLineType value.
 */
package watt.app.android.activities.strategy.view

internal data class StrategyChartLine(val label: String, val price: Double, val type: StrategyLineType)
