package app.chart

/** A point in chart values: x is the bar index (fractional between bars), y the price. */
data class ChartPoint(var x: Double, var y: Double)
