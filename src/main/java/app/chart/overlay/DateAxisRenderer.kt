/*
 * Places x-axis labels on bar indices where the calendar day or month changes, for bar series
 * whose period is 60 or more. computeAxisValues scans the visible index range of barData.dates and
 * collects every index whose date falls on a different day or month than the bar before it. It
 * then thins that list to the axis label count and recomputes the axis size.
 */
package app.chart.overlay

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import watt.app.android.bean.BarSeries
import java.util.Calendar

class DateAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer,
    private val barData: BarSeries,
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun computeAxisValues(min: Float, max: Float) {
        val period = barData.period
        // Periods below 60 keep the library's evenly spaced labels.
        if (period < 60) {
            super.computeAxisValues(min, max)
            return
        }
        val visiblePositions = ArrayList<Float>()
        // The scan stops below max minus one and at barCount; e.g. min 4.3, max 20.7 and barCount
        // 30 scan indices 5 to 18.
        val end = (max - 1).toInt().coerceAtMost(barData.barCount)
        for (i in (min + 1).toInt() until end) {
            // At index 0 the bar is compared with itself, so it is never marked.
            val cur = if (i < 1) i else i - 1
            val curDate = barData.dates[i]
            val prevDate = barData.dates[cur]
            // Dates are multiplied by 1000 to fill timeInMillis, so they are held in seconds; the
            // device's default time zone decides where a day or month begins.
            val calCur = Calendar.getInstance().apply { timeInMillis = curDate * 1000L }
            val calPrev = Calendar.getInstance().apply { timeInMillis = prevDate * 1000L }
            // Periods from 60 up to 1439 mark day changes; periods of 1440 or more mark month
            // changes.
            val crossed = if (period < 1440) {
                calCur[Calendar.DAY_OF_YEAR] != calPrev[Calendar.DAY_OF_YEAR]
            } else {
                calCur[Calendar.MONTH] != calPrev[Calendar.MONTH]
            }
            if (crossed) visiblePositions.add(i.toFloat())
        }
        mAxis.mEntryCount = 0
        // With labelCount or more crossings, only labelCount are kept: 13 crossings and six
        // labels give skip 2 and step 2, picking indices 2, 4, 6, 8, 10, 12.
        if (visiblePositions.size < mAxis.labelCount) {
            mAxis.mEntries = visiblePositions.toFloatArray()
            mAxis.mEntryCount = visiblePositions.size
        } else {
            mAxis.mEntries = FloatArray(mAxis.labelCount)
            // The remainder goes to the front, so the last pick, (labelCount - 1) * step + skip,
            // always equals the last crossing.
            val skip = (visiblePositions.size - 1) % (mAxis.labelCount - 1)
            val step = (visiblePositions.size - 1) / (mAxis.labelCount - 1)
            for (i in 0 until mAxis.labelCount) {
                mAxis.mEntries[i] = visiblePositions[i * step + skip]
                mAxis.mEntryCount++
            }
        }
        // Label sizes are measured from the new entries, so this has to run after they are set.
        computeSize()
    }
}
