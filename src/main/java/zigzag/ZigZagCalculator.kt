package zigzag

import watt.app.android.indicator.zigzag.ZigZagPivotType

/**
 * The classic depth / deviation / backstep zigzag.
 *
 * A bar is a low candidate when its low is the lowest of the [depth] bars ending at it, the low
 * has not already been taken by the bar before, and it lies within deviation * point of that
 * lowest low; a new candidate clears higher candidates in the [backstep] bars before it. Highs
 * mirror this. The candidates are then thinned so that highs and lows alternate, keeping the
 * higher of two highs and the lower of two lows.
 */
object ZigZagCalculator {

    fun calculate(
        highs: DoubleArray,
        lows: DoubleArray,
        depth: Int,
        deviation: Int,
        backstep: Int,
        point: Double,
        lastIndex: Int
    ): ZigZagResult {
        val n = minOf(lastIndex + 1, highs.size, lows.size)
        if (n < 2 || depth < 1) return ZigZagResult(emptyList(), null)
        val maxMove = deviation * point
        val lowMarks = DoubleArray(n)
        val highMarks = DoubleArray(n)
        var lastLow = Double.NaN
        var lastHigh = Double.NaN

        for (i in 0 until n) {
            val from = maxOf(0, i - depth + 1)
            var lowest = lows[from]
            var highest = highs[from]
            for (k in from..i) {
                if (lows[k] < lowest) lowest = lows[k]
                if (highs[k] > highest) highest = highs[k]
            }

            var low = lowest
            if (low == lastLow) {
                low = Double.NaN
            } else {
                lastLow = low
                if (lows[i] - low > maxMove) {
                    low = Double.NaN
                } else {
                    for (back in 1..backstep) {
                        val k = i - back
                        if (k >= 0 && lowMarks[k] != 0.0 && lowMarks[k] > low) lowMarks[k] = 0.0
                    }
                }
            }
            lowMarks[i] = if (lows[i] == low) low else 0.0

            var high = highest
            if (high == lastHigh) {
                high = Double.NaN
            } else {
                lastHigh = high
                if (high - highs[i] > maxMove) {
                    high = Double.NaN
                } else {
                    for (back in 1..backstep) {
                        val k = i - back
                        if (k >= 0 && highMarks[k] != 0.0 && highMarks[k] < high) highMarks[k] = 0.0
                    }
                }
            }
            highMarks[i] = if (highs[i] == high) high else 0.0
        }

        // Thin the candidates so that highs and lows alternate.
        val pivots = ArrayList<ZigZagPivot>()
        for (i in 0 until n) {
            val candidates = ArrayList<ZigZagPivot>(2)
            if (highMarks[i] != 0.0) candidates += ZigZagPivot(i, highMarks[i], ZigZagPivotType.HIGH)
            if (lowMarks[i] != 0.0) candidates += ZigZagPivot(i, lowMarks[i], ZigZagPivotType.LOW)
            // A bar that is both: the side opposite to the previous pivot comes first.
            if (candidates.size == 2 && pivots.lastOrNull()?.type == ZigZagPivotType.HIGH) candidates.reverse()
            for (c in candidates) {
                val last = pivots.lastOrNull()
                if (last == null || last.type != c.type) {
                    pivots += c
                } else if ((c.type == ZigZagPivotType.HIGH && c.price > last.price) ||
                    (c.type == ZigZagPivotType.LOW && c.price < last.price)
                ) {
                    pivots[pivots.size - 1] = c
                }
            }
        }
        if (pivots.isEmpty()) return ZigZagResult(emptyList(), null)
        return ZigZagResult(pivots.subList(0, pivots.size - 1).toList(), pivots.last())
    }

    /** Fills buffer[fromIndex..toIndex] with the straight line between the two prices. */
    fun drawSegment(buffer: DoubleArray, fromIndex: Int, fromPrice: Double, toIndex: Int, toPrice: Double) {
        if (toIndex == fromIndex) {
            if (fromIndex in buffer.indices) buffer[fromIndex] = toPrice
            return
        }
        val step = (toPrice - fromPrice) / (toIndex - fromIndex)
        val lo = minOf(fromIndex, toIndex)
        val hi = maxOf(fromIndex, toIndex)
        for (i in maxOf(lo, 0)..minOf(hi, buffer.size - 1)) {
            buffer[i] = fromPrice + step * (i - fromIndex)
        }
    }
}
