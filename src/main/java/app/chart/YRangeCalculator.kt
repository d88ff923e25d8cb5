/*
 * Finds, for the left and right Y axes separately, the lowest and highest values among the entries
 * of a combined chart whose x lies in a given window, so each axis can fit the visible data.
 * computeYRange walks every data set of every sub-dataset. accumulateRange sends each set to the
 * left or right accumulator by its axis dependency. Candle entries contribute their low and high,
 * and all other entries contribute their y. An axis whose collected pair fails AxisYBounds.isValid
 * is returned as null.
 */
package app.chart

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.interfaces.datasets.IDataSet

// ─── Y 轴算法 ─────────────────────────────────────────────────────────────────

/**
 * YRangeCalculator.computeYRange
 *
 * 核心思路：
 *   遍历 [minX, maxX] 内的所有数据点，
 *   蜡烛取最高/最低价，其余取 y 值，得到最小值与最大值。
 *
 * Left/Right 双轴分别独立统计。
 */
object YRangeCalculator {
    /** 将数据集中落在 [minX, maxX] 内的有限值累加到其所属轴的累加器 */
    private fun accumulateRange(
        set: IDataSet<*>,
        minX: Float, maxX: Float,
        leftAcc: RangeAccumulator,
        rightAcc: RangeAccumulator
    ) {
        // Any dependency other than LEFT is counted on the right axis.
        val acc = if (set.axisDependency == YAxis.AxisDependency.LEFT) leftAcc else rightAcc

        val entryCount = set.entryCount
        if (entryCount <= 0) return

        for (i in 0 until entryCount) {
            val entry = set.getEntryForIndex(i) ?: continue
            // Both ends of the window are inclusive.
            if (entry.x < minX || entry.x > maxX) continue

            if (entry is CandleEntry) {
                val lo = entry.low
                val hi = entry.high
                // NaN or infinite prices are skipped so a single bad value cannot stretch the
                // range.
                if (!lo.isInfinite() && !lo.isNaN()) acc.include(lo)
                if (!hi.isInfinite() && !hi.isNaN()) acc.include(hi)
            } else {
                val y = entry.y
                if (y.isInfinite() || y.isNaN()) continue
                acc.include(y)
            }
        }
    }

    /**
     * 分别计算 Left/Right 双轴独立的可见范围
     * @return Pair(leftRange, rightRange) AxisYBounds
     */
    fun computeYRange(
        data: CombinedData,
        minX: Float,
        maxX: Float
    ): Pair<AxisYBounds?, AxisYBounds?> {
        // 分别记录 left/right 轴的 min/max
        val leftAcc = RangeAccumulator()
        val rightAcc = RangeAccumulator()

        data.allData.forEach {
            it.dataSets.forEach { set ->
                accumulateRange(
                    set, minX, maxX,
                    leftAcc, rightAcc
                )
            }
        }

        return leftAcc.toRange() to rightAcc.toRange()
    }

    /** Y 轴上下边界累加器 */
    private class RangeAccumulator {
        /**
         * Starting at infinities lets the first included value set both bounds. An accumulator
         * that is never fed keeps them.
         */
        private var min = Float.POSITIVE_INFINITY
        private var max = Float.NEGATIVE_INFINITY

        fun include(v: Float) {
            min = minOf(min, v)
            max = maxOf(max, v)
        }

        fun toRange(): AxisYBounds? {
            // For example, the values 1.2, 1.5 and 1.1 give min 1.1 and max 1.5.
            val bounds = AxisYBounds(min, max)
            return if (bounds.isValid()) bounds else null
        }
    }
}
