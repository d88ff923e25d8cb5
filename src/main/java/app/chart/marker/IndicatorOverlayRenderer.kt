/*
 * Draws the value legend and dashed level lines over a combined chart. draw first renders the
 * first indicator's level lines when the chart is an indicator chart. It then picks one bar,
 * either the crosshair bar or the last bar, and writes each indicator's name followed by
 * colored-dot value labels for that bar, stacking rows downward from just below the content top.
 * The label helpers pass a running x/y text cursor along: each returns where the next label starts
 * and wraps to a new row when text would pass the right content edge. The paints are shared, so
 * each helper sets the colors it needs before it draws.
 */
package app.chart.marker

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF

import androidx.core.graphics.ColorUtils

import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.pelrivio.R

import kotlin.comparisons.compareValues

import app.chart.theme.ChartColors
import app.indicator.GlobalSessionsIndicator
import app.indicator.Indicator
import watt.app.android.bean.AppDic
import watt.app.android.indicator.indicator.IndicatorBufferParam
import watt.app.android.indicator.indicator.AutoTrendIndicator as TrendIndicator
import watt.app.android.indicator.trend.AutoTrendRole
import watt.app.android.indicator.trend.AutoTrendScale
import watt.app.android.utils.NumberFormatUtils
import watt.app.android.view.chart.engine.MyCombinedChart

class IndicatorOverlayRenderer(
    private val chart: MyCombinedChart
) {
    private val colors = ChartColors.getInstance()
    private val viewPortHandler = chart.viewPortHandler

    private val circleRadius = Utils.convertDpToPixel(2f)
    private val labelOffset = Utils.convertDpToPixel(3f)
    private val circleGap = Utils.convertDpToPixel(4f)
    private val padding = Utils.convertDpToPixel(5f)
    private val lineHeight = Utils.convertDpToPixel(12f)

    private val textPaint = Paint().apply {
        textSize = Utils.convertDpToPixel(10f)
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val levelPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = Utils.convertDpToPixel(0.5f)
        // Dashes are circleGap long with circleRadius gaps, starting at phase 1.
        pathEffect = DashPathEffect(floatArrayOf(circleGap, circleRadius), 1.0f)
    }

    fun draw(canvas: android.graphics.Canvas) {
        // With no indicators nothing is drawn at all, not even level lines.
        if (chart.indicators.isEmpty()) return
        val transformer = chart.getTransformer(chart.axisRight.axisDependency)

        if (chart.isIndicatorChart) {
            // Only the first indicator's levels are drawn, even when several indicators share the
            // chart.
            val levels = chart.indicators.first().levels
            drawLevels(canvas, transformer, levels)
        }

        // Levels are already drawn at this point, so a chart with no bar data still shows them but
        // gets no legend.
        val barIndex = getBarIndex(transformer) ?: return
        var yPos = viewPortHandler.contentTop() + Utils.convertDpToPixel(16f)

        for (indicator in chart.indicators) {
            val params = indicator.bufferParams ?: continue
            // The session indicator is checked before the empty-params test, so it still gets a
            // row when its param array is empty. It appears only on the main chart in KLINE mode
            // and is skipped without a row otherwise.
            if (indicator is GlobalSessionsIndicator) {
                val barData = chart.wtBarData ?: continue
                if (chart.isIndicatorChart || barData.chartMode != AppDic.CHART_MODE.KLINE) continue
                yPos = if (GlobalSessionsIndicator.isSupportedBar(barData)) {
                    drawIndicatorValues(canvas, yPos, indicator, params, barIndex)
                } else {
                    drawIntradayNotice(canvas, yPos, indicator.description)
                }
                // Every indicator that is drawn moves the cursor down at least one row, plus any
                // rows its labels wrapped onto.
                yPos += lineHeight
                continue
            }
            if (params.isEmpty()) continue

            yPos = drawIndicatorValues(canvas, yPos, indicator, params, barIndex)
            yPos += lineHeight
        }
    }

    private fun drawIntradayNotice(canvas: android.graphics.Canvas, startY: Float, name: String): Float {
        var yPos = startY
        var xPos = viewPortHandler.contentLeft() + padding
        // Falls back to the literal text when there is no context or the resource string is blank.
        val message = chart.context?.getString(R.string.chart_session_intraday_only)
            ?.takeIf { it.isNotBlank() } ?: "Intraday only (M1–H4)"

        textPaint.color = ColorUtils.setAlphaComponent(colors.textColor, 140)
        canvas.drawText(name, xPos, yPos, textPaint)
        xPos += textPaint.measureText(name) + padding

        val messageWidth = textPaint.measureText(message)
        // Wraps only when the cursor is past the row start, so a message too wide for an empty row
        // is drawn overflowing instead of being pushed down again.
        if (xPos > viewPortHandler.contentLeft() + padding &&
            xPos + messageWidth > viewPortHandler.contentRight() - circleRadius
        ) {
            yPos += lineHeight
            xPos = viewPortHandler.contentLeft() + padding
        }

        canvas.drawText(message, xPos, yPos, textPaint)
        textPaint.color = colors.textColor
        return yPos
    }

    private fun drawLevels(canvas: android.graphics.Canvas, transformer: Transformer, levels: DoubleArray) {
        textPaint.color = colors.levelColor
        levelPaint.color = colors.levelColor

        val leftX = viewPortHandler.contentLeft()
        val rightX = viewPortHandler.contentRight()

        for (level in levels) {
            // The x value is a placeholder: pointValuesToPixel converts the array in place and
            // only the y pixel is read.
            val points = floatArrayOf(0f, level.toFloat())
            transformer.pointValuesToPixel(points)
            val y = points[1]
            canvas.drawLine(leftX, y, rightX, y, levelPaint)
            // The price label sits right of the content area, offset by the right axis xOffset and
            // lowered by labelOffset relative to the line.
            canvas.drawText(
                NumberFormatUtils.format(level, chart.digits),
                chart.axisRight.xOffset + rightX,
                y + labelOffset,
                textPaint
            )
        }
    }

    private fun drawIndicatorValues(
        canvas: android.graphics.Canvas,
        startY: Float,
        indicator: Indicator,
        params: Array<IndicatorBufferParam>,
        idx: Int
    ): Float {
        textPaint.color = colors.textColor

        var yPos = startY
        var xPos = viewPortHandler.contentLeft() + padding

        // MA and EMA are titled by name, and every other indicator by its description.
        val indName = if (indicator.name == "MA" || indicator.name == "EMA") {
            indicator.name
        } else {
            indicator.description
        }

        canvas.drawText(indName, xPos, yPos, textPaint)
        xPos += textPaint.measureText(indName) + padding

        // Trend indicators ignore their buffer params and list their active trend lines instead.
        if (indicator is TrendIndicator) {
            return drawTrendLines(canvas, xPos, yPos, indicator, idx)
        }

        val sortedParams = if (indicator.name == "MACD") {
            params.sortedWith(HistogramFirstComparator())
        } else {
            params.asList()
        }

        for (param in sortedParams) {
            if (!param.isEnabled) continue
            if (param.values == null) continue

            val value = param.getValue(idx)
            // ST skips non-finite values. Other indicators pass them on, and drawValueLabel shows
            // "--" or skips them depending on whether a legend name exists.
            if (indicator.name == "ST" && (value.isInfinite() || value.isNaN())) continue

            // A LINE_AREA buffer yields two labels: the first value in lineColor and the second
            // value in areaColor, always named Span A and Span B.
            if (param.type == IndicatorBufferParam.BufferType.LINE_AREA) {
                val valB = param.getSecondValue(idx)

                val posA = drawValueLabel(canvas, xPos, yPos, value, colors.getColor(param.lineColor), "Span A")
                val posB = drawValueLabel(canvas, posA.x, posA.y, valB, colors.getColor(param.areaColor), "Span B")

                xPos = posB.x
                yPos = posB.y
            } else {
                // The dot color is resolved for this bar index, then mapped from a color index to
                // an actual color.
                val indexOfColor = param.colorFor(idx)
                val color = colors.getColor(indexOfColor)
                val name = getLegendName(indicator.name, param)
                
                val pos = drawValueLabel(canvas, xPos, yPos, value, color, name)
                xPos = pos.x
                yPos = pos.y
            }
        }

        return yPos
    }

    private fun drawTrendLines(
        canvas: android.graphics.Canvas,
        startX: Float,
        startY: Float,
        indicator: TrendIndicator,
        idx: Int
    ): Float {
        var xPos = startX
        var yPos = startY

        for (line in indicator.trendLines) {
            // A line is listed only while the bar index lies from its first anchor through its
            // effective end.
            if (idx < line.anchor1Index || idx > line.effectiveEndIndex(Int.MAX_VALUE)) continue
            
            val isSupport = line.role == AutoTrendRole.SUPPORT
            // Support lines use the rise color and every other role uses the down color, each
            // faded by the line status alpha.
            val colorIndex = if (isSupport) IndicatorBufferParam.COLOR.COLOR_RISE else IndicatorBufferParam.COLOR.COLOR_DOWN
            val namePrefix = if (isSupport) "Support" else "Resistance"
            val sizeSuffix = if (line.scale == AutoTrendScale.LARGE) "L" else "S"
            val color = ColorUtils.setAlphaComponent(colors.getColor(colorIndex), line.status.strokeAlpha)
            
            val pos = drawValueLabel(canvas, xPos, yPos, line.priceAtBar(idx), color, "$namePrefix $sizeSuffix")
            xPos = pos.x
            yPos = pos.y
        }
        return yPos
    }

    private fun getBarIndex(transformer: Transformer): Int? {
        val barData = chart.wtBarData ?: return null
        if (barData.barCount <= 0) return null

        // Defaults to the last bar when no crosshair is shown or there is no touch point.
        var index = barData.barCount - 1
        if (chart.isShowCrossLine) {
            chart.currentPoint?.let { 
                // The touch point becomes a chart x value truncated toward zero, so x = 12.7
                // selects bar 12 and x = -3.2 gives -3 before clamping.
                val vals = transformer.getValuesByTouchPoint(it.x, it.y)
                index = vals.x.toInt()
                // Returns the pooled point once its x has been read.
                MPPointD.recycleInstance(vals)
            }
        }
        // Clamps into range, e.g. with barCount 100 a touch mapped to bar 130 becomes 99 and -3
        // becomes 0.
        return index.coerceIn(0, barData.barCount - 1)
    }

    private fun drawValueLabel(
        canvas: android.graphics.Canvas,
        startX: Float,
        startY: Float,
        value: Double,
        color: Int,
        name: String?
    ): PointF {
        var xPos = startX
        var yPos = startY

        // An unnamed non-finite value draws nothing and leaves the cursor unchanged, while a named
        // one shows "--".
        if (name == null) {
            if (value.isInfinite() || value.isNaN()) return PointF(xPos, yPos)
        }

        val valText = if (value.isInfinite() || value.isNaN()) "--" else NumberFormatUtils.format(value, chart.digits)
        val fullText = if (name != null) "$name $valText" else valText
        val textWidth = textPaint.measureText(fullText)

        val startXLimit = viewPortHandler.contentLeft() + padding
        // The width test counts the dot and its gap as well as the text. Wrapping never happens at
        // the row start, so one oversized label overflows instead of repeating the wrap.
        if (xPos > startXLimit && xPos + circleGap + labelOffset + textWidth > viewPortHandler.contentRight() - circleRadius) {
            yPos += lineHeight
            xPos = startXLimit
        }

        fillPaint.color = color
        // The dot sits circleRadius right of the cursor and is raised by labelOffset to align with
        // the text.
        canvas.drawCircle(xPos + circleRadius, yPos - labelOffset, circleRadius, fillPaint)

        xPos += circleGap + labelOffset
        canvas.drawText(fullText, xPos, yPos, textPaint)

        // The returned point is where the next label starts: after the text plus padding, on
        // whichever row was used.
        xPos += textWidth + padding
        return PointF(xPos, yPos)
    }

    /**
     * Returns null for unlisted indicators, which makes their labels show values only. KD prefixes
     * its label, so "K" becomes "%K". For ST, any label other than ST_UP becomes Down.
     */
    private fun getLegendName(indicatorName: String, param: IndicatorBufferParam): String? {
        return when (indicatorName) {
            "BOLL" -> when (param.label) {
                "UP" -> "Upper"
                "MID" -> "Mid"
                "DOWN" -> "Lower"
                else -> param.label
            }
            "MACD" -> when (param.label) {
                "MACD" -> "DIF"
                "Signal" -> "DEA"
                else -> param.label
            }
            "KD" -> "%${param.label}"
            "MA", "EMA", "BIAS", "DMA", "ADX" -> param.label
            "ENV" -> when (param.label) {
                "ENV_UP" -> "Upper"
                "ENV_DOWN" -> "Lower"
                else -> param.label
            }
            "ST" -> if (param.label == "ST_UP") "Up" else "Down"
            "ICH" -> when (param.label) {
                "conversionLine" -> "Tenkan"
                "baseLine" -> "Kijun"
                "laggingLine" -> "Chikou"
                else -> param.label
            }
            "WA" -> when (param.label) {
                "JAW" -> "Jaw"
                "TEETH" -> "Teeth"
                "LIPS" -> "Lips"
                else -> param.label
            }
            else -> null
        }
    }

    // Orders non-histogram buffers before histogram buffers.
    class HistogramFirstComparator : Comparator<IndicatorBufferParam> {
        /**
         * compareValues orders false before true, so non-histogram buffers come first. sortedWith
         * is stable, so each group keeps its original order: e.g. [HIST, MACD, Signal] becomes
         * [MACD, Signal, HIST].
         */
        override fun compare(o1: IndicatorBufferParam, o2: IndicatorBufferParam): Int {
            return compareValues(
                o1.type == IndicatorBufferParam.BufferType.HISTOGRAM,
                o2.type == IndicatorBufferParam.BufferType.HISTOGRAM
            )
        }
    }
}
