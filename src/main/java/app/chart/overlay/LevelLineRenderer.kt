/*
 * Draws horizontal price levels across the chart's content area. Each level gets a dashed or solid
 * line, an optional small caption at the left edge, and a filled price tag in the right-axis
 * strip. The public methods first set a color on the shared paints through setLineColor. They then
 * pass a point in value space to drawLevelLine or drawLevelLabel, which format the price before
 * converting that point to pixels in place. Because the paints are shared fields, each color has
 * to be set just before its own line is drawn. The level lists skip values at or below zero, so
 * zero means a level is absent.
 */
package app.chart.overlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import app.chart.theme.ChartColors
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.pelrivio.R
import org.apache.commons.lang3.math.NumberUtils
import watt.app.android.utils.NumberFormatUtils
import watt.app.android.view.chart.engine.MyCombinedChart
import watt.app.android.webapi.subscribe.bean.WtStrategy
import kotlin.math.abs

class LevelLineRenderer(private val chart: MyCombinedChart) {
    private val theme = ChartColors.getInstance()
    private val hairline = Utils.convertDpToPixel(1f)
    private val smallPad = Utils.convertDpToPixel(2f)
    private val inset = Utils.convertDpToPixel(3f)
    private val dashLength = Utils.convertDpToPixel(4f)
    private val labelPadding = Utils.convertDpToPixel(6f)
    /**
     * Dashes are dashLength on and smallPad off, which is 4dp and 2dp, and the pattern starts one
     * pixel in.
     */
    private val dashedPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = Utils.convertDpToPixel(0.5f)
        pathEffect = DashPathEffect(floatArrayOf(dashLength, smallPad), 1f)
    }
    private val solidPaint =
        Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = Utils.convertDpToPixel(0.5f)
        }
    private val fillPaint = Paint()
    private val labelPaint =
        Paint().apply {
            color = theme.chartRealtimeText
            textSize = Utils.convertDpToPixel(10f)
        }
    private val boldLabelPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = theme.chartRealtimeText
            textSize = Utils.convertDpToPixel(10f)
            // An alpha of 178 out of 255 draws the time line of a two-line tag partly transparent.
            alpha = 178
        }
    private val lineSpacing =
        Utils.convertDpToPixel(1f)
    private val smallTextPaint = Paint().apply { textSize = Utils.convertDpToPixel(8f) }
    private val dotPaint = Paint()

    /**
     * Returns the half-height of the last-price tag. It is labelPadding when the chart has no bar
     * time label, and otherwise the two-line block height, which matches the box drawLevelLabel
     * draws for drawLastPriceLine.
     */
    private fun getLabelOffset(): Float {
        if (chart.getBarTimeLabel().isNullOrBlank()) {
            return labelPadding
        }
        return getTextBlockHeight()
    }

    // Vertical shift that keeps this price tag clear of the tag at nextY.
    private fun computeLabelY(priceY: Float, nextY: Float): Int {
        // The offset is the half-height of the other tag plus this tag's own labelPadding. For
        // example, with no time label and 1px per dp the offset is 12. With priceY 100 and nextY
        // 105 the gap of 5 is under 12, so the result is 105 - 12 - 100 = -7, which lifts the tag
        // 7px. If the gap is 12 or more, the result is 0.
        val offset = getLabelOffset() + labelPadding
        if (abs(priceY - nextY) >= offset) {
            return 0
        }
        return (nextY - offset - priceY).toInt()
    }

    /**
     * Returns half the stacked height of the price and time lines plus their spacing, padded by
     * smallPad, and serves as the half-height of a two-line tag.
     */
    private fun getTextBlockHeight(): Float {
        val valueMetrics = labelPaint.fontMetrics
        val timeMetrics = boldLabelPaint.fontMetrics
        val valueHeight = valueMetrics.descent - valueMetrics.ascent
        val timeHeight = timeMetrics.descent - timeMetrics.ascent
        return (valueHeight + lineSpacing + timeHeight) / 2f + smallPad
    }

    private fun drawLevelLine(
        canvas: Canvas,
        transformer: Transformer,
        lineStart: FloatArray,
        lineEnd: FloatArray,
        label: String,
        highlighted: Boolean,
    ) {
        // The price is read before pointValuesToPixel overwrites the array in place, so the tag
        // shows the data price and not a pixel y.
        val value = lineStart[1]
        val priceText = NumberFormatUtils.formatDecimals(value.toDouble(), chart.digits)
        transformer.pointValuesToPixel(lineStart)
        transformer.pointValuesToPixel(lineEnd)
        val left = chart.viewPortHandler.contentLeft()
        val right = chart.viewPortHandler.contentRight()
        val path =
            Path().apply {
                // The line always spans the full content width and ignores the point's x, which
                // only feeds the transform.
                moveTo(left, lineStart[1])
                lineTo(right, lineStart[1])
            }
        canvas.drawPath(path, if (highlighted) solidPaint else dashedPaint)
        if (label.isNotBlank()) {
            canvas.drawText(label, left + inset, lineStart[1] - smallPad, smallTextPaint)
        }
        // The tag starts just inside the right-axis label area, at the axis xOffset minus
        // labelPadding plus a hairline, and runs to the full chart width.
        val labelLeft = right + (chart.axisRight.xOffset - labelPadding + hairline)
        val labelRight = chart.viewPortHandler.chartWidth
        // The shift is measured against lineEnd's pixel y. It moves both the box and the text, so
        // the line stays at its price while only its tag slides away from the other tag.
        val lineHeight =
            computeLabelY(
                lineStart[1],
                lineEnd[1],
            ).toFloat()
        canvas.drawRect(
            labelLeft,
            lineStart[1] - labelPadding + lineHeight,
            labelRight,
            lineStart[1] + labelPadding + lineHeight,
            fillPaint,
        )
        // Centers the price text horizontally within the tag box.
        val textX =
            labelLeft +
                (
                    labelRight -
                        labelLeft -
                        labelPaint.measureText(priceText)
                ) / 2f
        // Placing the baseline 3.5dp below the line's y roughly centers the 10dp text in a box
        // that is labelPadding tall on each side.
        canvas.drawText(
            priceText,
            textX,
            lineStart[1] + Utils.convertDpToPixel(3.5f) + lineHeight,
            labelPaint,
        )
    }

    /**
     * Draws up to three solid levels in a fixed order, entry then take profit then stop loss,
     * colored blue, yellow and red, with the given string resources as captions.
     */
    private fun drawTradeLevels(
        canvas: Canvas,
        transformer: Transformer,
        x: Int,
        entry: Float,
        takeProfit: Float,
        stopLoss: Float,
        entryRes: Int,
        tpRes: Int,
        slRes: Int,
    ) {
        val values = floatArrayOf(entry, takeProfit, stopLoss)
        val colors = intArrayOf(BLUE, YELLOW, RED)
        val titles = intArrayOf(entryRes, tpRes, slRes)
        var index = 0
        var visibleIndex = 0
        while (index < values.size) {
            val value = values[index]
            // visibleIndex advances together with index even when a level is skipped. So each
            // color and caption stays tied to its slot: a missing take profit still leaves the
            // stop loss red and captioned as the stop loss.
            if (!(value <= 0)) {
                val color = colors[visibleIndex]
                setLineColor(color, true)
                val point = floatArrayOf(x.toFloat(), value)
                drawLevelLabel(canvas, transformer, point, chart.context.getString(titles[visibleIndex]), true)
            }
            visibleIndex++
            index++
        }
    }

    private fun drawLevelLabel(
        canvas: Canvas,
        transformer: Transformer,
        point: FloatArray,
        label: String,
        highlighted: Boolean,
        value: String? = null,
    ) {
        // As in drawLevelLine, the price is formatted before the point is converted to pixels.
        val priceText = NumberFormatUtils.formatDecimals(point[1].toDouble(), chart.digits)
        transformer.pointValuesToPixel(point)
        val left = chart.viewPortHandler.contentLeft()
        val right = chart.viewPortHandler.contentRight()
        Path().apply {
            moveTo(left, point[1])
            lineTo(right, point[1])
            canvas.drawPath(this, if (highlighted) solidPaint else dashedPaint)
        }
        if (label.isNotBlank()) {
            canvas.drawText(label, left + inset, point[1] - smallPad, smallTextPaint)
        }
        val labelLeft = right + (chart.axisRight.xOffset - labelPadding + hairline)
        val labelRight = chart.viewPortHandler.chartWidth
        // A null or blank value gives a single-line tag. Any other value adds a time line below
        // the price.
        val timeText = if (value.isNullOrBlank()) null else value
        val labelOffset = if (timeText != null) getTextBlockHeight() else labelPadding
        canvas.drawRect(
            labelLeft,
            point[1] - labelOffset,
            labelRight,
            point[1] + labelOffset,
            fillPaint,
        )
        val textX =
            labelLeft +
                (
                    labelRight -
                        labelLeft -
                        labelPaint.measureText(priceText)
                ) / 2f
        // In the single-line case the box is labelPadding tall on each side of the line, as in
        // drawLevelLine.
        if (timeText == null) {
            canvas.drawText(priceText, textX, point[1] + Utils.convertDpToPixel(3.5f), labelPaint)
            return
        }
        val valueMetrics = labelPaint.fontMetrics
        val timeMetrics = boldLabelPaint.fontMetrics
        val valueHeight = valueMetrics.descent - valueMetrics.ascent
        // valueY is the top of the two stacked lines, placed so that the whole block is centered
        // on the level's y. Subtracting ascent, which is negative, turns each line's top into its
        // baseline.
        val valueY = point[1] - (lineSpacing + valueHeight + timeMetrics.descent - timeMetrics.ascent) / 2f
        canvas.drawText(priceText, textX, valueY - valueMetrics.ascent, labelPaint)
        canvas.drawText(timeText, textX, valueY + valueHeight + lineSpacing - timeMetrics.ascent, boldLabelPaint)
    }

    /**
     * Returns true when value exactly equals any of the three other levels, counting only the ones
     * that are positive.
     */
    private fun matchesAnyLevel(
        value: Float,
        pivot: Float,
        support1: Float,
        resistance: Float,
    ): Boolean = isSameLevel(value, pivot) || isSameLevel(value, support1) || isSameLevel(value, resistance)

    /**
     * Both values must be positive, so two zero or absent levels never count as equal. Otherwise
     * the match is exact, with no tolerance.
     */
    private fun isSameLevel(
        left: Float,
        right: Float,
    ): Boolean = left > 0 && right > 0 && left.compareTo(right) == 0

    /**
     * Only one line paint is recolored, solid when override is true and dashed otherwise. The
     * caption and tag fill always take the color, so callers pass override equal to the
     * highlighted flag they draw with.
     */
    private fun setLineColor(
        color: Int,
        override: Boolean,
    ) {
        if (override) {
            solidPaint.setColor(color)
        } else {
            dashedPaint.setColor(color)
        }
        smallTextPaint.setColor(color)
        fillPaint.setColor(color)
    }

    /**
     * Uses the base color at the pivot, the up color above it and the down color below it.
     */
    private fun trendColor(
        pivot: Float,
        value: Float,
    ): Int =
        when {
            value == pivot -> theme.chartStrategyBase
            value > pivot -> theme.chartStrategyUp
            else -> theme.chartStrategyDown
        }

    private companion object {
        private val BLUE: Int = Color.parseColor("#60A5FA")
        private val YELLOW: Int = Color.parseColor("#FBBF24")
        private val RED: Int = Color.parseColor("#FF6B4A")
        private val PURPLE: Int = Color.parseColor("#B56DFF")
        private val TEAL: Int = Color.parseColor("#2DD4BF")
    }

    /**
     * Draws a dashed line at the y given by left. Its tag moves away from a tag at the y given by
     * top.
     */
    fun drawHorizontalLine(
        canvas: Canvas,
        transformer: Transformer,
        x: Int,
        left: Float,
        top: Float,
    ) {
        setLineColor(theme.globalRaise, false)
        drawLevelLine(canvas, transformer, floatArrayOf(x.toFloat(), left), floatArrayOf(x.toFloat(), top), "", false)
    }

    /**
     * Draws a dashed line at y in the globalDown color. Its tag adds the chart's bar time label as
     * a second line when that label is present.
     */
    fun drawLastPriceLine(
        canvas: Canvas,
        transformer: Transformer,
        x: Int,
        y: Float,
    ) {
        setLineColor(theme.globalDown, false)
        drawLevelLabel(canvas, transformer, floatArrayOf(x.toFloat(), y), "", false, chart.getBarTimeLabel())
    }

    /**
     * Draws a dot at the point: a circle of radius dashLength (4dp) in chartLastBig, then a circle
     * of radius smallPad (2dp) in chartLastSmall on top of it.
     */
    fun drawDot(
        canvas: Canvas,
        transformer: Transformer,
        x: Int,
        value: Float,
    ) {
        val point = floatArrayOf(x.toFloat(), value)
        transformer.pointValuesToPixel(point)
        dotPaint.setColor(theme.chartLastBig)
        canvas.drawCircle(point[0], point[1], dashLength, dotPaint)
        dotPaint.setColor(theme.chartLastSmall)
        canvas.drawCircle(point[0], point[1], smallPad, dotPaint)
    }

    /**
     * Draws the same layout as drawTradeStrategyLevels, but with the chart's open-price, TP and SL
     * captions.
     */
    fun drawOrderLevels(
        canvas: Canvas,
        transformer: Transformer,
        x: Int,
        entry: Float,
        takeProfit: Float,
        stopLoss: Float,
    ) {
        drawTradeLevels(
            canvas,
            transformer,
            x,
            entry,
            takeProfit,
            stopLoss,
            R.string.chart_open_price,
            R.string.chart_tp,
            R.string.chart_sl,
        )
    }

    /**
     * Draws three resistance and three support levels, each colored by trendColor relative to the
     * pivot, then the last price in chartLine4. The pivot gets no line of its own.
     */
    fun drawStrategyLevels(
        canvas: Canvas,
        transformer: Transformer,
        x: Int,
        strategy: WtStrategy,
    ) {
        // NumberUtils.toFloat returns 0f for null or unparseable text, which the non-positive
        // checks below then treat as absent.
        val pivot = NumberUtils.toFloat(strategy.pivot)
        val values =
            floatArrayOf(
                NumberUtils.toFloat(strategy.resistance1),
                NumberUtils.toFloat(strategy.resistance2),
                NumberUtils.toFloat(strategy.resistance3),
                NumberUtils.toFloat(strategy.support1),
                NumberUtils.toFloat(strategy.support2),
                NumberUtils.toFloat(strategy.support3),
            )
        val titles =
            intArrayOf(
                R.string.resistance1,
                R.string.resistance2,
                R.string.resistance3,
                R.string.support1,
                R.string.support2,
                R.string.support3,
            )
        var index = 0
        var visibleIndex = 0
        while (index < values.size) {
            val value = values[index]

            if (!(value <= 0)) {
                val color = trendColor(pivot, value)
                setLineColor(color, true)
                // A level exactly equal to the pivot is captioned as the pivot and uses the base
                // color.
                val label = chart.context.getString(if (value == pivot) R.string.pivot else titles[visibleIndex])
                drawLevelLabel(canvas, transformer, floatArrayOf(x.toFloat(), value), label, true)
            }
            visibleIndex++
            index++
        }
        val last = NumberUtils.toFloat(strategy.last)
        if (last > 0) {
            setLineColor(theme.chartLine4, true)
            val label = chart.context.getString(R.string.trade_strategy_analysis_site)
            drawLevelLabel(canvas, transformer, floatArrayOf(x.toFloat(), last), label, true)
        }
    }

    /**
     * Draws six levels in order, resistance1 to resistance3 and then support3 to support5, under
     * the captions R1–R3 and S1–S3. The first three are purple and the last three teal.
     */
    fun drawResistanceSupport(
        canvas: Canvas,
        transformer: Transformer,
        x: Int,
        pivot: Float,
        support1: Float,
        support2: Float,
        resistance1: Float,
        resistance2: Float,
        resistance3: Float,
        support3: Float,
        support4: Float,
        support5: Float,
    ) {
        val values =
            floatArrayOf(
                resistance1,
                resistance2,
                resistance3,
                support3,
                support4,
                support5,
            )
        val titles =
            intArrayOf(
                R.string.resistance1,
                R.string.resistance2,
                R.string.resistance3,
                R.string.support1,
                R.string.support2,
                R.string.support3,
            )
        var index = 0
        var visibleIndex = 0
        while (index < values.size) {
            val value = values[index]
            // A level is skipped when it is non-positive or repeats pivot, support1 or support2.
            // For example, with resistance2 = support1 = 1.2, the second slot is skipped, and its
            // index still advances so the later captions and colors keep their slots.
            if (value <= 0 ||
                matchesAnyLevel(
                    value,
                    pivot,
                    support1,
                    support2,
                )
            ) {
                visibleIndex++
                index++
                continue
            }
            // visibleIndex always equals index, so slots 0–2 are purple and slots 3–5 are teal.
            val color = if (visibleIndex < 3) PURPLE else TEAL
            setLineColor(color, true)
            val label = chart.context.getString(if (isSameLevel(value, pivot)) R.string.pivot else titles[visibleIndex])
            drawLevelLabel(canvas, transformer, floatArrayOf(x.toFloat(), value), label, true)
            visibleIndex++
            index++
        }
    }

    /**
     * Draws the same layout as drawOrderLevels, with the trade-strategy entry, TP and SL captions.
     */
    fun drawTradeStrategyLevels(
        canvas: Canvas,
        transformer: Transformer,
        x: Int,
        entry: Float,
        takeProfit: Float,
        stopLoss: Float,
    ) {
        drawTradeLevels(
            canvas,
            transformer,
            x,
            entry,
            takeProfit,
            stopLoss,
            R.string.trade_strategy_entry,
            R.string.trade_strategy_tp,
            R.string.trade_strategy_sl,
        )
    }
}
