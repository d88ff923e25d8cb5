/*
 * Draws translucent boxes covering each market session's price range over the visible bars, with
 * dashed top and bottom edges and a label below each box. draw maps the visible x range to bar
 * indices and asks GlobalMarketSessions for session windows in a clock shifted by the session
 * offset. It then binary-searches the bar times to find each session's bars and aggregates their
 * low, high and volume. drawNonOverlapping puts each label in the first candidate slot that fits
 * inside the content area and clears labels already placed in the same call. labelPaint is reused
 * for fill, lines and text, so its color, stroke and path effect are set before each use.
 */
package app.chart.marker

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.utils.Utils
import com.pelrivio.R
import app.chart.theme.ChartColors
import watt.app.android.utils.NumberFormatUtils
import watt.app.android.view.chart.engine.GlobalMarketSessions
import watt.app.android.view.chart.engine.MyCombinedChart
import app.indicator.GlobalSessionsIndicator
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToLong

class MarketSessionRenderer(
    private val chart: MyCombinedChart,
) {
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dashEffect = DashPathEffect(
        floatArrayOf(Utils.convertDpToPixel(3f), Utils.convertDpToPixel(3f)),
        0f
    )
    /**
     * Scratch buffer for the box corners, laid out as [leftX, high, rightX, low] and converted to
     * pixels in place.
     */
    private val points = FloatArray(4)
    private val padding = Utils.convertDpToPixel(4f)
    private val textSize = Utils.convertDpToPixel(10f)

    fun draw(canvas: Canvas) {
        if (chart.isIndicatorChart) return

        val indicator = chart.indicators.filterIsInstance<GlobalSessionsIndicator>().firstOrNull() ?: return
        val data = chart.wtBarData ?: return
        val count = data.size()
        if (!GlobalSessionsIndicator.isSupportedBar(data) || count == 0) return
        val offsetHours = chart.marketSessionOffsetHours ?: return
        // For example, an offset of 8 hours gives 28800 s: bar times minus this are sent to the
        // session windows, and session bounds plus this are matched against bar times.
        val offsetSeconds = offsetHours * 3600L
        // floor and ceil include partly visible edge bars; coerceIn keeps both indices inside the
        // data and endIndex no earlier than startIndex.
        val startIndex = floor(chart.lowestVisibleX).toInt().coerceIn(0, count - 1)
        val endIndex = ceil(chart.highestVisibleX).toInt().coerceIn(startIndex, count - 1)
        val times = data.times()
        // Stops when the first visible time is not positive or the range runs backwards; the
        // binary searches below rely on ascending times.
        if (times[startIndex] <= 0L || times[endIndex] < times[startIndex]) return

        val content = chart.viewPortHandler.contentRect
        val transformer = chart.getTransformer(chart.axisRight.axisDependency)
        // A luminance above 0.5 counts as a light background and selects that color variant for
        // each market.
        val isLightBackground = ColorUtils.calculateLuminance(ChartColors.getInstance().chartBackground) > 0.5
        val placedLabels = mutableListOf<RectF>()
        // The clip is undone by restoreToCount at the end, so only this pass is clipped to the
        // content area.
        val saved = canvas.save()
        canvas.clipRect(content)
        val display = GlobalMarketSessions.windows(
            times[startIndex] - offsetSeconds,
            times[endIndex] - offsetSeconds,
            indicator.sessions
        )
        display.forEach { session ->
            var startBar = times.binarySearch(session.start + offsetSeconds, fromIndex = 0, toIndex = count)
            // A missed binarySearch returns -(insertion point) - 1, so -4 becomes 3, the first bar
            // at or after the session time; startBar is inclusive and endBar is exclusive.
            if (startBar < 0) startBar = -startBar - 1
            var endBar = times.binarySearch(session.end + offsetSeconds, fromIndex = 0, toIndex = count)
            if (endBar < 0) endBar = -endBar - 1
            if (startBar >= endBar) return@forEach
            var low = Double.POSITIVE_INFINITY
            var high = Double.NEGATIVE_INFINITY
            var volume = 0.0
            var validBars = 0
            for (barIndex in startBar until endBar) {
                val barVolume = data.volumes()[barIndex]
                val barLow = data.lows()[barIndex]
                val barHigh = data.highs()[barIndex]
                // Bars with a non-finite value or low above high count toward neither the price
                // range nor the average volume.
                if (
                    barVolume.isFinite() &&
                    barLow.isFinite() &&
                    barHigh.isFinite() &&
                    barLow <= barHigh
                ) {
                    low = minOf(low, barLow)
                    high = maxOf(high, barHigh)
                    volume += barVolume
                    validBars++
                }
            }
            if (validBars == 0) return@forEach
            // The half-bar shift puts edges between bars: startBar 10 and endBar 14 give x 9.5 to
            // 13.5, fully covering bars 10 to 13.
            points[0] = startBar - 0.5f
            points[1] = high.toFloat()
            points[2] = endBar - 0.5f
            points[3] = low.toFloat()
            transformer.pointValuesToPixel(points)
            val left = maxOf(points[0], content.left)
            val right = minOf(points[2], content.right)
            val top = points[1]
            // The high maps to the smaller pixel y, so it is the top; the box is kept at least 1
            // px tall when high equals low.
            val bottom = maxOf(points[3], top + 1f)
            if (left >= right || top > content.bottom || bottom < content.top) return@forEach
            val labelRes = session.market.labelRes
            val color = session.market.color(isLightBackground)

            // The same color is used three times: alpha 0x27 for the fill, 0xAA for the dashed
            // edges and full opacity for the text.
            labelPaint.color = ColorUtils.setAlphaComponent(color, 0x27)
            canvas.drawRect(left, top, right, bottom, labelPaint)

            labelPaint.color = ColorUtils.setAlphaComponent(color, 0xAA)
            labelPaint.strokeWidth = Utils.convertDpToPixel(1f)
            labelPaint.pathEffect = dashEffect
            canvas.drawLine(left, top, right, top, labelPaint)
            canvas.drawLine(left, bottom, right, bottom, labelPaint)
            labelPaint.pathEffect = null

            var label = chart.context.getString(labelRes)
            labelPaint.color = color
            labelPaint.textSize = textSize
            val availableWidth = right - left - padding * 2f
            // Falls back to the market's short name when the full label is too wide, and drops the
            // label entirely if that is still too wide.
            if (labelPaint.measureText(label) > availableWidth) label = session.market.shortName
            if (labelPaint.measureText(label) > availableWidth) return@forEach

            // The stats line is the range in points plus the average volume per valid bar: high
            // 1.1050, low 1.1000 and point 0.0001 give 50. It is omitted when point is not
            // positive or the text is too wide.
            val point = chart.currentSymbol?.point ?: 0.0
            val hasStats = point.isFinite() && point > 0.0
            val stats = if (hasStats) {
                val text = chart.context.getString(
                    R.string.chart_session_stats,
                    ((high - low) / point).roundToLong(),
                    NumberFormatUtils.format(volume / validBars, chart.digits)
                )
                if (labelPaint.measureText(text) <= availableWidth) text else null
            } else null

            drawNonOverlapping(canvas, content, placedLabels, label, stats, left + padding, bottom)
        }
        canvas.restoreToCount(saved)
    }

    private fun drawNonOverlapping(
        canvas: Canvas,
        content: RectF,
        placedLabels: MutableList<RectF>,
        label: String,
        stats: String?,
        left: Float,
        bottom: Float
    ) {
        // Each text line takes textSize plus padding, and the block is one line, or two when stats
        // are shown.
        val lineHeight = textSize + padding
        val width = maxOf(labelPaint.measureText(label), stats?.let(labelPaint::measureText) ?: 0f)
        val height = if (stats == null) lineHeight else lineHeight * 2f
        // The first slot starts just below the box but is pulled up so it still ends inside the
        // content bottom.
        val baseTop = minOf(bottom + padding, content.bottom - height)
        // Candidate offsets are: at the base position, one block lower, one block higher, then two
        // blocks higher. A slot is taken only if it lies inside the content area and touches no
        // earlier label; if none qualifies, nothing is drawn.
        listOf(0f, height, -height, -2f * height).forEach { offset ->
            val top = baseTop + offset
            // The slot is half a padding wider on each side than the text, which keeps
            // neighbouring labels apart.
            val slot = RectF(left - padding / 2f, top, left + width + padding / 2f, top + height)
            if (slot.top < content.top || slot.bottom > content.bottom) return@forEach
            if (placedLabels.any { RectF.intersects(it, slot) }) return@forEach
            canvas.drawText(label, left, top + textSize, labelPaint)
            stats?.let { canvas.drawText(it, left, top + lineHeight + textSize, labelPaint) }
            placedLabels.add(slot)
            // forEach is inline, so this return leaves drawNonOverlapping itself and only the
            // first usable slot is drawn and recorded.
            return
        }
    }
}
