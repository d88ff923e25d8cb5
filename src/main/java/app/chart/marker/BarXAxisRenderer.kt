/*
 * Places x-axis labels for bar charts with timeframe 60 or more at the bars where the calendar day
 * changes (timeframe below 1440) or the month changes (otherwise). Smaller timeframes use the
 * library's default spacing. When there are more boundaries than labelCount allows, the list is
 * thinned to labelCount evenly stepped entries.
 */
package app.chart.marker

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import java.util.Calendar
import watt.app.android.bean.BarData

class BarXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer,
    private val barData: BarData
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {

    override fun computeAxisValues(min: Float, max: Float) {
        val timeframe = barData.timeframe()
        if (timeframe < 60) {
            super.computeAxisValues(min, max)
            return
        }

        val entries = mutableListOf<Float>().apply {
            // Both ends of the visible range are trimmed by one, and the end is capped at the bar
            // count.
            val endIndex = minOf((max - 1f).toInt(), barData.count())
            for (i in (min + 1f).toInt() until endIndex) {
                // Index 0 compares with itself, so it never counts as a boundary.
                val prevIndex = if (i < 1) i else i - 1
                val currentTime = barData.times()[i]
                val prevTime = barData.times()[prevIndex]

                // Bar times are stored in seconds and converted to milliseconds for Calendar.
                val currentCalendar = Calendar.getInstance().apply { timeInMillis = currentTime * 1000 }
                val prevCalendar = Calendar.getInstance().apply { timeInMillis = prevTime * 1000 }

                val crossedBoundary = if (timeframe < 1440) {
                    currentCalendar.get(Calendar.DAY_OF_YEAR) != prevCalendar.get(Calendar.DAY_OF_YEAR)
                } else {
                    currentCalendar.get(Calendar.MONTH) != prevCalendar.get(Calendar.MONTH)
                }

                if (crossedBoundary) {
                    add(i.toFloat())
                }
            }
        }

        mAxis.mEntryCount = 0

        if (entries.size < mAxis.labelCount) {
            mAxis.mEntries = entries.toFloatArray()
            mAxis.mEntryCount = entries.size
        } else {
            mAxis.mEntries = FloatArray(mAxis.labelCount)
            // For example, with 23 boundaries and labelCount 6: offset = 22 % 5 = 2 and step = 22
            // / 5 = 4, so the labels fall at entries 2, 6, 10, 14, 18 and 22.
            val offset = (entries.size - 1) % (mAxis.labelCount - 1)
            val step = (entries.size - 1) / (mAxis.labelCount - 1)

            for (i in 0 until mAxis.labelCount) {
                mAxis.mEntries[i] = entries[offset + i * step]
                mAxis.mEntryCount += 1
            }
        }

        // Label sizes are recomputed from the new entries.
        computeSize()
    }
}
