package math

/**
 * SuperTrend on arrays of highs, lows and closes.
 *
 * ATR is Wilder's average of the true range over atrLength bars (the simple mean of the first
 * atrLength ranges, then (previous * (n - 1) + range) / n). The bands sit multiplier * ATR above
 * and below the bar's mid price (high + low) / 2; the lower band only rises and the upper band only
 * falls until the previous close crosses them. Direction -1 is an uptrend (the line is the lower
 * band, under the price) and 1 a downtrend (the upper band); it flips when the close crosses the
 * line. Bars before the first ATR get NaN and direction 0.
 */
object SuperTrendMath {

    class Result(
        val values: DoubleArray,
        val directions: IntArray,
        val atr: DoubleArray,
        val upperBand: DoubleArray,
        val lowerBand: DoubleArray
    )

    /**
     * Recomputes from [startIndex]; bars before it are copied from [previous], which must cover
     * the same bar count. Without a previous result everything is computed from bar 0.
     */
    fun calculate(
        highs: DoubleArray,
        lows: DoubleArray,
        closes: DoubleArray,
        atrLength: Int,
        multiplier: Double,
        startIndex: Int,
        previous: Result?
    ): Result {
        val n = minOf(highs.size, lows.size, closes.size)
        val length = atrLength.coerceAtLeast(1)
        val values = DoubleArray(n) { Double.NaN }
        val directions = IntArray(n)
        val atr = DoubleArray(n) { Double.NaN }
        val upper = DoubleArray(n) { Double.NaN }
        val lower = DoubleArray(n) { Double.NaN }

        var start = 0
        if (previous != null && previous.values.size == n && startIndex > 0) {
            start = minOf(startIndex, n)
            previous.values.copyInto(values, 0, 0, start)
            previous.directions.copyInto(directions, 0, 0, start)
            previous.atr.copyInto(atr, 0, 0, start)
            previous.upperBand.copyInto(upper, 0, 0, start)
            previous.lowerBand.copyInto(lower, 0, 0, start)
        }

        for (i in start until n) {
            val trueRange = if (i == 0) {
                highs[i] - lows[i]
            } else {
                maxOf(highs[i], closes[i - 1]) - minOf(lows[i], closes[i - 1])
            }
            atr[i] = when {
                i < length - 1 -> Double.NaN
                i == length - 1 -> {
                    var sum = 0.0
                    for (k in 0..i) {
                        sum += if (k == 0) highs[0] - lows[0]
                        else maxOf(highs[k], closes[k - 1]) - minOf(lows[k], closes[k - 1])
                    }
                    sum / length
                }
                else -> (atr[i - 1] * (length - 1) + trueRange) / length
            }
            if (atr[i].isNaN()) continue

            val mid = (highs[i] + lows[i]) / 2.0
            var upperBand = mid + multiplier * atr[i]
            var lowerBand = mid - multiplier * atr[i]
            val hasPrevious = i > 0 && !atr[i - 1].isNaN()
            if (hasPrevious) {
                val prevUpper = upper[i - 1]
                val prevLower = lower[i - 1]
                if (!(lowerBand > prevLower || closes[i - 1] < prevLower)) lowerBand = prevLower
                if (!(upperBand < prevUpper || closes[i - 1] > prevUpper)) upperBand = prevUpper
            }
            upper[i] = upperBand
            lower[i] = lowerBand

            directions[i] = when {
                !hasPrevious -> 1
                values[i - 1] == upper[i - 1] -> if (closes[i] > upperBand) -1 else 1
                else -> if (closes[i] < lowerBand) 1 else -1
            }
            values[i] = if (directions[i] == -1) lowerBand else upperBand
        }
        return Result(values, directions, atr, upper, lower)
    }
}
