/*
 * Draws horizontal price levels across the chart content, each with a colored tag in the
 * right-axis area showing the formatted price. Public methods set the shared colors with
 * setPaintColor and then call drawPriceLine or drawTagLine. Those two convert the value to pixels
 * and draw a dashed or solid line, an optional small caption at the left and the tag, so the color
 * must be set before every line. drawPriceLine shifts its tag clear of a second price, while
 * drawTagLine can stack a second text line in a taller tag. Prices of zero or below are skipped by
 * every level-drawing method.
 */
package app.chart.marker

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.pelrivio.R
import app.chart.theme.ChartColors
import org.apache.commons.lang3.math.NumberUtils
import watt.app.android.utils.NumberFormatUtils
import watt.app.android.view.chart.engine.MyCombinedChart
import watt.app.android.webapi.subscribe.bean.WtStrategy
import kotlin.math.abs

class PriceLineRenderer(private val chart: MyCombinedChart) {
    private val theme = ChartColors.getInstance()

    private val dp1 = Utils.convertDpToPixel(1f)
    private val dp2 = Utils.convertDpToPixel(2f)
    private val dp3 = Utils.convertDpToPixel(3f)
    private val dp4 = Utils.convertDpToPixel(4f)
    private val dp6 = Utils.convertDpToPixel(6f)

    private val dashedPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = Utils.convertDpToPixel(0.5f)
        // The dash is 4dp on and 2dp off, with a phase of 1.
        pathEffect = DashPathEffect(floatArrayOf(dp4, dp2), 1f)
    }

    private val solidPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = Utils.convertDpToPixel(0.5f)
    }

    private val fillPaint = Paint()

    private val labelPaint = Paint().apply {
        color = theme.textColor
        textSize = Utils.convertDpToPixel(10f)
    }

    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = theme.textColor
        textSize = Utils.convertDpToPixel(10f)
        // An alpha of 178, about 70%, dims the second tag line relative to the price.
        alpha = 178
    }

    private val labelGap = Utils.convertDpToPixel(1f)

    private val smallLabelPaint = Paint().apply {
        textSize = Utils.convertDpToPixel(8f)
    }

    private val dotPaint = Paint()

    private fun labelHeight(): Float {
        // Returns the tag's half-height: the two-line block height when a bar-time label exists,
        // otherwise the 6dp used by a single-line tag.
        return if (chart.getBarTimeLabel().isNullOrBlank()) dp6 else textBlockHeight()
    }

    // Vertical offset that moves the tag clear of the other price's tag when the two would overlap.
    private fun findLabelSlot(tagValue: Float, keepAwayFrom: Float): Int {
        // If the tags are closer than needed, the tag moves to exactly needed pixels above the
        // other price. For example, keepAwayFrom 300, needed 20 and tagValue 290 give -10, moving
        // the tag to 280. A tag at 310 gets -30 and also lands at 280. The result is truncated to
        // whole pixels.
        val needed = dp6 + labelHeight()
        return if (abs(tagValue - keepAwayFrom) < needed) {
            (keepAwayFrom - needed - tagValue).toInt()
        } else 0
    }

    private fun textBlockHeight(): Float {
        val m1 = labelPaint.fontMetrics
        val m2 = valuePaint.fontMetrics
        val h1 = m1.descent - m1.ascent
        val h2 = m2.descent - m2.ascent
        // Half the height of a label line, a gap and a value line stacked together, plus a 2dp
        // margin; it serves as the half-height of a two-line tag.
        return dp2 + (h1 + labelGap + h2) / 2f
    }

    private fun drawPriceLine(
        canvas: Canvas,
        transformer: Transformer,
        priceValues: FloatArray,
        keepAwayFrom: FloatArray,
        smallText: String,
        solid: Boolean
    ) {
        // The text is formatted before conversion because pointValuesToPixel overwrites the array
        // with pixel coordinates.
        val mainText = NumberFormatUtils.format(priceValues[1].toDouble(), chart.digits)

        transformer.pointValuesToPixel(priceValues)
        // The other price is converted as well, so that findLabelSlot compares two pixel
        // positions.
        transformer.pointValuesToPixel(keepAwayFrom)

        val left = chart.viewPortHandler.contentLeft()
        val right = chart.viewPortHandler.contentRight()

        canvas.drawPath(Path().apply {
            moveTo(left, priceValues[1])
            lineTo(right, priceValues[1])
        }, if (solid) solidPaint else dashedPaint)

        if (smallText.isNotBlank()) {
            canvas.drawText(smallText, left + dp3, priceValues[1] - dp2, smallLabelPaint)
        }

        // The tag starts just past the content's right edge, adjusted by the axis xOffset minus
        // 5dp, and runs to the chart's right edge.
        val tagLeft = right + (chart.axisRight.xOffset - dp6 + dp1)
        val tagRight = chart.viewPortHandler.chartWidth
        val slotY = findLabelSlot(priceValues[1], keepAwayFrom[1])

        // The tag is 12dp tall and centered on the line, then shifted by slotY; the 3.5dp baseline
        // offset below roughly centers the text vertically.
        canvas.drawRect(tagLeft, priceValues[1] - dp6 + slotY, tagRight, priceValues[1] + dp6 + slotY, fillPaint)

        // This centers the price text horizontally within the tag.
        val mainTextX = tagLeft + (tagRight - tagLeft - labelPaint.measureText(mainText)) / 2
        canvas.drawText(mainText, mainTextX, priceValues[1] + Utils.convertDpToPixel(3.5f) + slotY, labelPaint)
    }

    private fun drawTagLine(
        canvas: Canvas,
        transformer: Transformer,
        priceValues: FloatArray,
        smallText: String,
        solid: Boolean,
        secondLine: String?
    ) {
        val mainText = NumberFormatUtils.format(priceValues[1].toDouble(), chart.digits)

        transformer.pointValuesToPixel(priceValues)

        val left = chart.viewPortHandler.contentLeft()
        val right = chart.viewPortHandler.contentRight()

        canvas.drawPath(Path().apply {
            moveTo(left, priceValues[1])
            lineTo(right, priceValues[1])
        }, if (solid) solidPaint else dashedPaint)

        if (smallText.isNotBlank()) {
            canvas.drawText(smallText, left + dp3, priceValues[1] - dp2, smallLabelPaint)
        }

        val tagLeft = right + (chart.axisRight.xOffset - dp6 + dp1)
        val tagRight = chart.viewPortHandler.chartWidth

        // A blank second line is treated as no second line, which keeps the tag at single-line
        // height.
        val secondText = if (secondLine.isNullOrBlank()) null else secondLine
        val halfHeight = if (secondText == null) dp6 else textBlockHeight()

        canvas.drawRect(tagLeft, priceValues[1] - halfHeight, tagRight, priceValues[1] + halfHeight, fillPaint)

        val mainTextX = tagLeft + (tagRight - tagLeft - labelPaint.measureText(mainText)) / 2
        if (secondText == null) {
            canvas.drawText(mainText, mainTextX, priceValues[1] + Utils.convertDpToPixel(3.5f), labelPaint)
        } else {
            val m1 = labelPaint.fontMetrics
            val m2 = valuePaint.fontMetrics
            val h1 = m1.descent - m1.ascent
            // topY is the top of the two-line block centered on the line. Each baseline is a line
            // top minus that paint's ascent; the ascent is negative, so this moves the baseline
            // down.
            val topY = priceValues[1] - (labelGap + h1 + m2.descent - m2.ascent) / 2f
            canvas.drawText(mainText, mainTextX, topY - m1.ascent, labelPaint)
            canvas.drawText(secondText, mainTextX, topY + h1 + labelGap - m2.ascent, valuePaint)
        }
    }

    /**
     * Used to skip a level that coincides with one of three reference prices.
     */
    private fun matchesAny(value: Float, a: Float, b: Float, c: Float): Boolean {
        return isSamePrice(value, a) || isSamePrice(value, b) || isSamePrice(value, c)
    }

    private fun isSamePrice(a: Float, b: Float): Boolean {
        // This is exact float equality, and both values must be positive, so absent or zero prices
        // never match.
        return a > 0f && b > 0f && a.compareTo(b) == 0
    }

    // --- Shared helpers ---

    private fun setPaintColor(color: Int, solid: Boolean) {
        // Colors the line paint for the chosen style, the caption and the tag fill. labelPaint
        // keeps the theme text color, so the tag text does not change color.
        val paint = if (solid) solidPaint else dashedPaint
        paint.color = color
        smallLabelPaint.color = color
        fillPaint.color = color
    }

    private fun colorForDirection(base: Float, value: Float): Int {
        // Neutral when the value equals the base, up color above the base and down color below it.
        return if (value == base) theme.neutralColor else if (value > base) theme.upColor else theme.downColor
    }

    /**
     * This is the only path through drawPriceLine: the base line's tag is moved clear of the
     * value's tag, and both points share the same x.
     */
    fun drawBaseLine(canvas: Canvas, transformer: Transformer, xAxisValue: Int, base: Float, value: Float) {
        setPaintColor(theme.baseLineColor, false)
        drawPriceLine(
            canvas, transformer,
            floatArrayOf(xAxisValue.toFloat(), base),
            floatArrayOf(xAxisValue.toFloat(), value),
            "", false
        )
    }

    fun drawLastPriceLine(canvas: Canvas, transformer: Transformer, xAxisValue: Int, value: Float) {
        setPaintColor(theme.lastPriceLineColor, false)
        // The tag shows the bar-time label as its second line when that label is not blank.
        drawTagLine(
            canvas, transformer,
            floatArrayOf(xAxisValue.toFloat(), value),
            "", false, chart.getBarTimeLabel()
        )
    }

    fun drawMarker(canvas: Canvas, transformer: Transformer, xAxisValue: Int, value: Float) {
        val points = floatArrayOf(xAxisValue.toFloat(), value)
        // The inner dot is drawn after the outer one, so a 2dp dot sits on top of a 4dp dot.
        transformer.pointValuesToPixel(points)
        dotPaint.color = theme.markerOuterColor
        canvas.drawCircle(points[0], points[1], dp4, dotPaint)
        dotPaint.color = theme.markerInnerColor
        canvas.drawCircle(points[0], points[1], dp2, dotPaint)
    }

    fun drawOpenTpSl(canvas: Canvas, transformer: Transformer, index: Int, price: Float, takeProfit: Float, stopLoss: Float) {
        drawLevels3(canvas, transformer, index, price, takeProfit, stopLoss,
            R.string.chart_open_price, R.string.chart_tp, R.string.chart_sl)
    }

    fun drawStrategyLevels(canvas: Canvas, transformer: Transformer, xValue: Int, strategy: WtStrategy) {
        // commons-lang3 NumberUtils.toFloat returns 0 for null or unparsable text, so such levels
        // fall under the price <= 0 skip.
        val pivot = NumberUtils.toFloat(strategy.pivot)
        val prices = floatArrayOf(
            NumberUtils.toFloat(strategy.resistance1),
            NumberUtils.toFloat(strategy.resistance2),
            NumberUtils.toFloat(strategy.resistance3),
            NumberUtils.toFloat(strategy.support1),
            NumberUtils.toFloat(strategy.support2),
            NumberUtils.toFloat(strategy.support3)
        )
        val labels = intArrayOf(
            R.string.resistance1, R.string.resistance2, R.string.resistance3,
            R.string.support1, R.string.support2, R.string.support3
        )
        for (i in prices.indices) {
            val price = prices[i]
            if (price <= 0f) continue
            // Levels are colored by whether they sit above, below or on the pivot, and a level
            // equal to the pivot is labelled as the pivot.
            setPaintColor(colorForDirection(pivot, price), true)
            val label = if (price == pivot) R.string.pivot else labels[i]
            drawTagLine(
                canvas, transformer,
                floatArrayOf(xValue.toFloat(), price), chart.context.getString(label),
                true, null
            )
        }

        // The last price is drawn after the six levels in the analysis color, so its line and tag
        // sit on top.
        val lastValue = NumberUtils.toFloat(strategy.last)
        if (lastValue > 0f) {
            setPaintColor(theme.analysisLineColor, true)
            drawTagLine(canvas, transformer,
                floatArrayOf(xValue.toFloat(), lastValue), chart.context.getString(R.string.trade_strategy_analysis_site),
                true, null)
        }
    }

    fun drawSupportResistance(
        canvas: Canvas, transformer: Transformer, xAxisValue: Int,
        pivot: Float, last: Float, ruleFairValue: Float,
        r1: Float, r2: Float, r3: Float,
        s1: Float, s2: Float, s3: Float
    ) {
        val prices = floatArrayOf(r1, r2, r3, s1, s2, s3)
        val labels = intArrayOf(
            R.string.resistance1, R.string.resistance2, R.string.resistance3,
            R.string.support1, R.string.support2, R.string.support3
        )
        for (i in prices.indices) {
            val price = prices[i]
            if (price <= 0f) continue
            // Levels exactly equal to the pivot, last or ruleFairValue are not drawn.
            if (matchesAny(price, pivot, last, ruleFairValue)) continue
            // The first three entries are resistances and share one color; the three supports
            // share another.
            setPaintColor(Color.parseColor(if (i < 3) "#B56DFF" else "#2DD4BF"), true)
            val labelRes = if (isSamePrice(price, pivot)) R.string.pivot else labels[i]
            drawTagLine(
                canvas, transformer,
                floatArrayOf(xAxisValue.toFloat(), price),
                chart.context.getString(labelRes),
                true, null
            )
        }
    }

    fun drawEntryTpSl(canvas: Canvas, transformer: Transformer, x: Int, entry: Float, tp: Float, sl: Float) {
        drawLevels3(canvas, transformer, x, entry, tp, sl,
            R.string.trade_strategy_entry, R.string.trade_strategy_tp, R.string.trade_strategy_sl)
    }

    /**
     * Draws entry, take-profit and stop-loss in that fixed order and with fixed colors, skipping
     * any price of zero or below. Only the label resources differ between its two callers.
     */
    private fun drawLevels3(
        canvas: Canvas, transformer: Transformer, index: Int,
        entry: Float, tp: Float, sl: Float,
        entryLabelRes: Int, tpLabelRes: Int, slLabelRes: Int
    ) {
        val prices = floatArrayOf(entry, tp, sl)
        val colors = intArrayOf(
            Color.parseColor("#60A5FA"),
            Color.parseColor("#FBBF24"),
            Color.parseColor("#FF6B4A")
        )
        val labels = intArrayOf(entryLabelRes, tpLabelRes, slLabelRes)
        for (i in prices.indices) {
            if (prices[i] <= 0f) continue
            setPaintColor(colors[i], true)
            drawTagLine(
                canvas, transformer,
                floatArrayOf(index.toFloat(), prices[i]),
                chart.context.getString(labels[i]),
                true, null
            )
        }
    }
}
