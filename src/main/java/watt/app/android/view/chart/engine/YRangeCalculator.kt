/*
 * Scans every entry of every data set in a combined chart and keeps those whose x lies in the
 * visible range. Their values go into one min/max accumulator for the left axis and one for the
 * right. Candles give their low and high, other entries their y, and values that are not finite
 * are skipped.
 */
package watt.app.android.view.chart.engine

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import app.chart.AxisYBounds as AxisRange

/**
 * 从 CombinedData 中提取可见 X 范围内的 Y 值范围
 */
object YRangeCalculator {

    /**
     * Starts at positive and negative infinity, so a side that receives no value keeps those
     * sentinels and its result depends on AxisRange.isValid.
     */
    private class RangeAccumulator {
        private var min = Float.POSITIVE_INFINITY
        private var max = Float.NEGATIVE_INFINITY

        fun add(value: Float) {
            min = minOf(min, value)
            max = maxOf(max, value)
        }

        fun build(): AxisRange? {
            val range = AxisRange(min, max)
            return if (range.isValid()) range else null
        }
    }

    /**
     * 计算可见 X 范围内的 (左轴范围, 右轴范围)
     *
     * MPAndroidChart 中：
     * - AxisDependency.LEFT  → 左 Y 轴
     * - 其他                  → 右 Y 轴
     */
    fun getYRange(
        data: CombinedData,
        minX: Float,
        maxX: Float
    ): Pair<AxisRange?, AxisRange?> {
        val left = RangeAccumulator()
        val right = RangeAccumulator()

        for (cd in data.allData) {
            for (ds in cd.dataSets) {
                @Suppress("UNCHECKED_CAST")
                val entrySet = ds as IDataSet<Entry>
                // Any dependency other than LEFT goes to the right accumulator.
                val range = if (entrySet.axisDependency == YAxis.AxisDependency.LEFT) left else right

                val entryCount = entrySet.entryCount
                if (entryCount <= 0) continue
                for (i in 0 until entryCount) {
                    val e = entrySet.getEntryForIndex(i) ?: continue
                    // Both bounds are inclusive, and all entries are scanned one by one, without
                    // assuming they are sorted by x.
                    if (e.x < minX || e.x > maxX) continue

                    if (e is CandleEntry) {
                        // 蜡烛使用 low/high，而不是 y
                        val low = e.low
                        val high = e.high
                        if (!low.isInfinite() && !low.isNaN()) range.add(low)
                        if (!high.isInfinite() && !high.isNaN()) range.add(high)
                    } else {
                        val y = e.y
                        if (!y.isInfinite() && !y.isNaN()) range.add(y)
                    }
                }
            }
        }

        return Pair(left.build(), right.build())
    }
}
