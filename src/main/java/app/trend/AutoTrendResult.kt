/*
 * Pairs lines with an atr array; equals compares that array by reference.
 */
package app.trend

data class AutoTrendResult(
    val lines: List<TrendLine>,
    val atr: DoubleArray,
)
