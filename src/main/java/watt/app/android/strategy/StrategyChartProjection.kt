/*
 * Holds the chart values built by StrategyChartMapper; the numbered getters read the lists by
 * position and give 0.0 when a list is shorter, the same default the mapper uses for missing
 * values.
 */
package watt.app.android.strategy

data class StrategyChartProjection(
    val entry: Double,
    val takeProfit: Double,
    val stopLoss: Double,
    val resistance: List<Double>,
    val support: List<Double>,
) {
    val support1: Double get() = support.getOrElse(0) { 0.0 }
    val support2: Double get() = support.getOrElse(1) { 0.0 }
    val support3: Double get() = support.getOrElse(2) { 0.0 }
    val resistance1: Double get() = resistance.getOrElse(0) { 0.0 }
    val resistance2: Double get() = resistance.getOrElse(1) { 0.0 }
    val resistance3: Double get() = resistance.getOrElse(2) { 0.0 }
}
