/*
 * Draws indicator overlays on a combined chart's canvas: dashed horizontal level lines with value
 * text when the chart is an indicator chart, and a legend at the top left of the content area
 * showing each indicator's buffer values at one bar. draw picks that bar through
 * getHighlightIndex, then hands each indicator with buffers to drawIndicatorLegend, which draws a
 * title and either routes auto-trend indicators to drawTrendLabels or maps buffer labels to
 * display names. Every value entry passes through drawValueLabel, which returns the next pen
 * position, so entries run left to right and wrap inside the content area. The paints are shared
 * fields whose colors are reset before each pass.
 */
package app.chart.overlay

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF

import androidx.core.graphics.ColorUtils

import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils

import app.indicator.model.BaseIndicator
import app.chart.theme.ChartColors

import watt.app.android.indicator.indicator.AutoTrendIndicator
import watt.app.android.indicator.indicator.IndicatorBufferParam
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR.COLOR_DOWN
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR.COLOR_RISE
import watt.app.android.indicator.trend.AutoTrendRole
import watt.app.android.indicator.trend.AutoTrendScale
import watt.app.android.utils.NumberFormatUtils
import watt.app.android.view.chart.engine.MyCombinedChart

internal class IndicatorOverlayRenderer(private val chart: MyCombinedChart) {

    private val colors = ChartColors.getInstance()
    private val viewPortHandler = chart.viewPortHandler
    /**
     * Shared by the level text and the legend; each drawing pass sets its color first, so code
     * that uses it must not rely on a color left by an earlier pass.
     */
    private val textPaint = Paint().apply { textSize = Utils.convertDpToPixel(10f) }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gridPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = Utils.convertDpToPixel(0.5f)
        pathEffect = DashPathEffect(floatArrayOf(Utils.convertDpToPixel(4f), Utils.convertDpToPixel(2f)), 1f)
    }

    /**
     * The spacing values below are dp sizes converted once to pixels for the current display.
     */
    private val dotRadius = Utils.convertDpToPixel(2f)
    private val dotPadding = Utils.convertDpToPixel(3f)
    private val markerWidth = Utils.convertDpToPixel(4f)
    private val textPadding = Utils.convertDpToPixel(5f)
    private val lineStep = Utils.convertDpToPixel(12f)

    fun draw(canvas: Canvas) {
        // With no indicators, neither levels nor legend are drawn.
        if (chart.indicators.isEmpty()) return

        val transformer = chart.getTransformer(chart.axisRight.axisDependency)
        if (chart.isIndicatorChart) {
            // Only the first indicator's levels are drawn.
            drawLevels(canvas, transformer, chart.indicators.first().levels)
        }

        // Without bar data the legend is skipped, though any levels have already been drawn.
        val barIndex = getHighlightIndex(transformer) ?: return
        var y = viewPortHandler.contentTop() + Utils.convertDpToPixel(16f)
        for (indicator in chart.indicators) {
            val params = indicator.buffers
            if (params.isNullOrEmpty()) continue
            // The legend returns the baseline of its last line, so adding lineStep starts the next
            // indicator on a fresh line.
            y = drawIndicatorLegend(canvas, viewPortHandler.contentLeft() + textPadding, y, indicator, params, barIndex) + lineStep
        }
    }

    private fun drawLevels(canvas: Canvas, transformer: Transformer, values: DoubleArray) {
        textPaint.color = colors.chartGridlineText
        gridPaint.color = colors.chartGridlineText
        val left = viewPortHandler.contentLeft()
        val right = viewPortHandler.contentRight()
        for (value in values) {
            val point = floatArrayOf(0f, value.toFloat())
            // Only the y value matters here; the call rewrites the array in place with pixel
            // coordinates.
            transformer.pointValuesToPixel(point)
            canvas.drawLine(left, point[1], right, point[1], gridPaint)
            // The value text sits to the right of the content area at the right axis offset, with
            // its baseline dotPadding below the line.
            canvas.drawText(
                NumberFormatUtils.formatDecimals(value, chart.digits),
                right + chart.axisRight.xOffset,
                point[1] + dotPadding,
                textPaint
            )
        }
    }

    private fun getHighlightIndex(transformer: Transformer): Int? {
        val data = chart.wtBarData ?: return null
        if (data.barCount <= 0) return null
        // With the crosshair off, the legend shows the last bar.
        val index = if (!chart.isShowCrossLine) {
            data.barCount - 1
        } else {
            // The crosshair is on but there is no touch point yet, so the last bar is used.
            val touch = chart.getCurrentPoint() ?: return data.barCount - 1
            val value = transformer.getValuesByTouchPoint(touch.x, touch.y)
            // The chart x value is truncated to a bar index, e.g. 12.7 gives 12; the pooled point
            // is recycled once x has been read.
            value.x.toInt().also { MPPointD.recycleInstance(value) }
        }
        // A touch outside the bars is clamped, e.g. with 50 bars an index of 63 becomes 49 and -2
        // becomes 0.
        return index.coerceIn(0, data.barCount - 1)
    }

    private fun drawIndicatorLegend(
        canvas: Canvas,
        x: Float,
        y: Float,
        indicator: BaseIndicator,
        params: Array<IndicatorBufferParam>,
        barIndex: Int
    ): Float {
        var currentX = x
        var currentY = y
        textPaint.color = colors.chartCutlineText
        val title = if (indicator.name == "MA" || indicator.name == "EMA") indicator.name else indicator.displayName
        canvas.drawText(title, currentX, currentY, textPaint)
        currentX += textPadding + textPaint.measureText(title)

        if (indicator is AutoTrendIndicator) {
            // Auto-trend indicators list their trend lines instead of buffers, so the buffer loop
            // is skipped.
            return drawTrendLabels(canvas, currentX, currentY, indicator, barIndex)
        }

        // For MACD, the stable sort moves histogram buffers last and keeps the other buffers in
        // their original order.
        val sortedParams = if (indicator.name == "MACD") params.sortedWith(BufferTypeComparator()) else params.asList()
        for (param in sortedParams) {
            if (!param.isEnabled || param.values == null) continue

            val value = param.getValue(barIndex)
            // ST drops non-finite values entirely; other indicators pass them on, where a labelled
            // value shows "--".
            if (indicator.name == "ST" && (value.isInfinite() || value.isNaN())) continue

            // An area buffer yields two chained entries, the first value in the line color and the
            // second value in the area color.
            if (param.type == BufferType.LINE_AREA) {
                var point = drawValueLabel(canvas, currentX, currentY, value, colors.getColor(param.lineColor), "Span A")
                point = drawValueLabel(
                    canvas,
                    point.x,
                    point.y,
                    param.getSecondValue(barIndex),
                    colors.getColor(param.areaColor),
                    "Span B"
                )
                currentX = point.x
                currentY = point.y
                continue
            }

            // The color can change per bar, so it is looked up for the highlighted index.
            val color = colors.getColor(param.colorFor(barIndex))
            // Indicator names not listed here get a null label, so only the value is drawn, and a
            // non-finite value is dropped.
            val label = when (indicator.name) {
                "MA", "ADX", "DMA", "EMA", "BIAS" -> param.label
                "BOLL" -> when (param.label) {
                    "UP" -> "Upper"
                    "MID" -> "Mid"
                    "DOWN" -> "Lower"
                    else -> param.label
                }
                "ST" -> if (param.label == "ST_UP") "Up" else "Down"
                "KD" -> "%" + param.label
                "ENV" -> when (param.label) {
                    "ENV_UP" -> "Upper"
                    "ENV_DOWN" -> "Lower"
                    else -> param.label
                }
                "MACD" -> when (param.label) {
                    "MACD" -> "DIF"
                    "Signal" -> "DEA"
                    else -> param.label
                }
                "ICH" -> when (param.label) {
                    "conversionLine" -> "Tenkan"
                    "baseLine" -> "Kijun"
                    "laggingLine" -> "Chikou"
                    else -> param.label
                }
                "WA" -> when (param.label) {
                    "LIPS" -> "Lips"
                    "TEETH" -> "Teeth"
                    "JAW" -> "Jaw"
                    else -> param.label
                }
                else -> null
            }
            val point = drawValueLabel(canvas, currentX, currentY, value, color, label)
            currentX = point.x
            currentY = point.y
        }
        return currentY
    }

    // Draws a colored dot followed by the label text; wraps to the next line when it would overflow the content area.
    private fun drawValueLabel(canvas: Canvas, x: Float, y: Float, value: Double, color: Int, label: String?): PointF {
        // An unlabelled non-finite value draws nothing and returns the pen unchanged.
        if (label == null && (value.isInfinite() || value.isNaN())) return PointF(x, y)

        val formatted = if (value.isInfinite() || value.isNaN()) "--" else NumberFormatUtils.formatDecimals(value, chart.digits)
        val text = if (label == null) formatted else "$label $formatted"
        val width = textPaint.measureText(text)
        val left = viewPortHandler.contentLeft() + textPadding
        var currentX = x
        var currentY = y
        // Wrapping happens only when the pen is not already at the line start, so an entry wider
        // than the content area is drawn once on its own line instead of wrapping again.
        if (currentX > left && currentX + markerWidth + dotPadding + width > viewPortHandler.contentRight() - dotRadius) {
            currentX = left
            currentY += lineStep
        }
        fillPaint.color = color
        // The dot is offset one radius right of the pen and raised dotPadding above the text
        // baseline.
        canvas.drawCircle(currentX + dotRadius, currentY - dotPadding, dotRadius, fillPaint)
        canvas.drawText(text, currentX + markerWidth + dotPadding, currentY, textPaint)
        // The next entry starts after this text plus a textPadding gap, on whichever line this
        // entry ended up on.
        return PointF(currentX + markerWidth + dotPadding + width + textPadding, currentY)
    }

    private fun drawTrendLabels(
        canvas: Canvas,
        x: Float,
        y: Float,
        indicator: AutoTrendIndicator,
        barIndex: Int
    ): Float {
        var currentX = x
        var currentY = y
        for (line in indicator.visibleTrendLines) {
            // A line is shown only from its first anchor onward, and past its second anchor only
            // when allowExtend is set.
            if (barIndex < line.anchor1Index) continue
            if (!line.allowExtend && barIndex > line.anchor2Index) continue

            val support = line.role == AutoTrendRole.SUPPORT
            val colorBuffer = if (support) COLOR_RISE else COLOR_DOWN
            val role = if (support) "Support" else "Resistance"
            val scale = if (line.scale == AutoTrendScale.LARGE) "L" else "S"
            // The rise or down color takes its alpha from the line's status.
            val color = ColorUtils.setAlphaComponent(colors.getColor(colorBuffer), line.status.strokeAlpha)
            // The value shown is the line's price at the highlighted bar, labelled by role and by
            // L or S scale.
            val point = drawValueLabel(canvas, currentX, currentY, line.priceAtBar(barIndex), color, "$role $scale")
            currentX = point.x
            currentY = point.y
        }
        return currentY
    }

    // Orders histogram buffers after all other buffers.
    private class BufferTypeComparator : Comparator<IndicatorBufferParam> {
        override fun compare(a: IndicatorBufferParam, b: IndicatorBufferParam): Int {
            // Booleans compare false before true, so non-histogram buffers come first.
            return compareValues(a.type == BufferType.HISTOGRAM, b.type == BufferType.HISTOGRAM)
        }
    }
}
