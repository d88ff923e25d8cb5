/*
 * Draws order overlays on the chart canvas: each order component becomes an entry line plus
 * optional take-profit and stop-loss lines, with price tags, profit labels and right-edge price
 * badges. draw picks which components to show, and drawOverlay turns their stored price values
 * into pixel rows through computeLinePoints. It then hands them to drawOpenOrderOverlay for the
 * selected component or to drawLinesOnly for the rest. All Paint objects are shared, mutable
 * fields, so every drawing step sets the color, stroke width and style it needs before it draws.
 */
package app.chart.marker

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.pelrivio.R
import app.chart.theme.ChartColors
import watt.app.android.utils.NumberFormatUtils
import watt.app.android.utils.TradeMarginCalculator
import watt.app.android.view.chart.engine.ChartComponent
import watt.app.android.view.chart.engine.MyCombinedChart

class LastPriceRenderer(private val chart: MyCombinedChart) {

    private val colors = ChartColors.getInstance()
    private val viewPortHandler = chart.viewPortHandler

    /**
     * Sizes are converted from dp to pixels once. Several serve roles their names do not suggest:
     * textPadding (10dp) is also a text size and the small tag half-height, and dashLength (8dp)
     * is the axis text size, so changing one value moves several elements.
     */
    private val lineWidth = Utils.convertDpToPixel(2f)
    private val dashGap = Utils.convertDpToPixel(3f)
    private val arrowSize = Utils.convertDpToPixel(4f)
    private val markerInset = Utils.convertDpToPixel(5f)
    private val tagHalfHeight = Utils.convertDpToPixel(6f)
    private val labelPadding = Utils.convertDpToPixel(7f)
    private val dashLength = Utils.convertDpToPixel(8f)
    private val textPadding = Utils.convertDpToPixel(10f)
    private val textSizeLarge = Utils.convertDpToPixel(11f)
    private val tagHalfHeightLarge = Utils.convertDpToPixel(12f)
    private val rightPadding = Utils.convertDpToPixel(20f)
    private val tagWidth = Utils.convertDpToPixel(24f)

    /**
     * The dash pattern is 8dp on and 3dp off, repeated, with a 1px phase.
     */
    private val dashedPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = Utils.convertDpToPixel(.5f)
        pathEffect = DashPathEffect(floatArrayOf(dashLength, dashGap, dashLength, dashGap), 1f)
    }

    private val linePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
    }

    /**
     * Color and style are set on each use, because one call draws both a filled dot and a stroked
     * border with this paint.
     */
    private val dotPaint = Paint()

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        color = colors.highlight
    }

    /**
     * Callers set the color before drawRightPriceLabel runs, so the badge takes the color of the
     * line it belongs to.
     */
    private val labelBackgroundPaint = Paint()

    private val labelTextPaint = Paint().apply {
        color = colors.highlight
        textSize = textPadding
    }

    private val axisTextPaint = Paint().apply {
        textSize = dashLength
    }

    private val textPaint = Paint().apply {
        textSize = textPadding
    }

    // Line being edited: 0 entry, 1 take profit, 2 stop loss, -1 none
    private fun mapActionToIndex(): Int = when (chart.action) {
        4 -> 0
        2 -> 1
        3 -> 2
        else -> -1
    }

    /**
     * Returns the same text twice: first uses NumberFormatUtils and is drawn, second uses
     * NumberFormatUtils and is only measured for the box width. With a trade record, profit comes
     * from the trade's own symbol, side, volume/100 and open price. Otherwise it uses the chart's
     * current symbol, volume and the entry price.
     */
    private fun buildLabelPair(
        component: ChartComponent,
        labelText: String,
        avgPrice: Float,
        thresholdPrice: Float
    ): Pair<String, String> {
        val trade = component.tradeRecord
        val profit = if (trade != null) {
            TradeMarginCalculator.calcProfitForSide(
                trade.wtSymbol, trade.isBuy,
                trade.volume / 100.0,
                trade.openPrice.toDouble(), thresholdPrice.toDouble()
            )
        } else {
            TradeMarginCalculator.calcProfitForSide(
                chart.currentSymbol, component.side == 0,
                chart.currentVolume,
                avgPrice.toDouble(), thresholdPrice.toDouble()
            )
        }
        return Pair(
            "$labelText    ${NumberFormatUtils.format(profit, 2)}",
            "$labelText    ${NumberFormatUtils.formatLocale(profit, 2)}"
        )
    }

    /**
     * Draws a filled, outlined square with an X across it and returns its right edge, so callers
     * can chain the next element. Small tag: half-height 10dp, width 20dp, inset 6dp, arrow 4dp.
     * Large tag: 12dp, 24dp, 7dp, 5dp.
     */
    private fun drawPriceTag(
        canvas: Canvas, left: Float, centerY: Float,
        anchor: PointF, isLarge: Boolean
    ): Float {
        val halfHeight = if (isLarge) tagHalfHeightLarge else textPadding
        val right = left + if (isLarge) tagWidth else rightPadding
        val inset = if (isLarge) labelPadding else tagHalfHeight
        val arrow = if (isLarge) markerInset else arrowSize

        canvas.drawRect(left, centerY - halfHeight, right, centerY + halfHeight, fillPaint)
        canvas.drawRect(left, centerY - halfHeight, right, centerY + halfHeight, linePaint)
        canvas.drawLine(left + inset, centerY - arrow, right - inset, centerY + arrow, linePaint)
        canvas.drawLine(right - inset, centerY - arrow, left + inset, centerY + arrow, linePaint)

        // Writes the tag position into the caller's anchor point, which belongs to the component,
        // so the position outlives this frame.
        anchor.set(left + halfHeight, centerY)
        return right
    }

    /**
     * entry and targetY are prices; anchorY is the entry row's pixel y and edgeAnchor.y is the
     * target row's pixel y, both filled earlier by computeLinePoints. Returns the x where the next
     * order line's button should start.
     */
    private fun drawOrderLine(
        canvas: Canvas,
        component: ChartComponent,
        entry: Float,
        anchorY: Float,
        targetY: Float,
        edgeAnchor: PointF,
        tagAnchor: PointF,
        originX: Float,
        lineColor: Int,
        textColor: Int,
        labelRes: Int,
        isLarge: Boolean
    ): Float {
        val leftPx = viewPortHandler.contentLeft()
        val rightPx = viewPortHandler.contentRight()
        val lw = if (isLarge) dashGap else lineWidth
        val ar = if (isLarge) arrowSize else dashGap
        val hh = if (isLarge) tagHalfHeightLarge else textPadding

        textPaint.color = textColor
        textPaint.textSize = if (isLarge) textSizeLarge else textPadding
        linePaint.color = textColor
        linePaint.strokeWidth = lw
        dotPaint.color = colors.highlight
        labelBackgroundPaint.color = textColor

        val labelText = chart.context.getString(labelRes)
        // A target of 0 or one equal to the entry counts as unset: only a small text button is
        // drawn on the entry row. Its right edge is returned, so the next button is placed after
        // it.
        if (targetY == 0f || targetY == entry) {
            val labelRight = originX + textPaint.measureText(labelText) + rightPadding
            canvas.drawRect(originX, anchorY - hh, labelRight, anchorY + hh, fillPaint)
            canvas.drawRect(originX, anchorY - hh, labelRight, anchorY + hh, linePaint)
            drawCenteredText(canvas, labelText, originX + textPadding, anchorY)
            edgeAnchor.set(originX + textPaint.measureText(labelText) / 2 + textPadding, anchorY)
            return labelRight
        } else {
            // A set target gets a stub line from the content's left edge, then a vertical
            // connector from the entry row down to the target row.
            val tipLeft = leftPx + rightPadding
            canvas.drawLine(leftPx, edgeAnchor.y, tipLeft, edgeAnchor.y, linePaint)

            // The connector uses the order's color at normal width. The paint then goes back to
            // the target's color for the marker dot and label box.
            linePaint.color = lineColor
            linePaint.strokeWidth = lineWidth
            canvas.drawLine(leftPx + textPadding, anchorY, leftPx + textPadding, edgeAnchor.y, linePaint)
            linePaint.color = textColor
            dotPaint.style = Paint.Style.FILL
            canvas.drawCircle(leftPx + textPadding, edgeAnchor.y, ar, dotPaint)
            dotPaint.style = Paint.Style.STROKE
            dotPaint.color = colors.dotBorder
            canvas.drawCircle(leftPx + textPadding, edgeAnchor.y, ar, dotPaint)

            val labels = buildLabelPair(component, labelText, entry, targetY)
            // The box width comes from the locale-formatted text, while the NumberFormatUtils text is
            // drawn inside it.
            val labelRight = tipLeft + textPaint.measureText(labels.second) + textPadding
            linePaint.strokeWidth = lw
            canvas.drawRect(tipLeft, edgeAnchor.y - hh, labelRight, edgeAnchor.y + hh, fillPaint)
            canvas.drawRect(tipLeft, edgeAnchor.y - hh, labelRight, edgeAnchor.y + hh, linePaint)
            drawCenteredText(canvas, labels.first, tipLeft + markerInset, edgeAnchor.y)

            // drawPriceTag strokes with linePaint as it stands, so the width is set again
            // afterwards for the line out to the right edge.
            val tagLeft = drawPriceTag(canvas, labelRight, edgeAnchor.y, tagAnchor, isLarge)
            linePaint.strokeWidth = lw
            canvas.drawLine(tagLeft, edgeAnchor.y, rightPx, edgeAnchor.y, linePaint)

            drawRightPriceLabel(canvas, edgeAnchor.y, targetY)
            // Returns the unchanged originX, so when this target is set the next button sits at
            // the same spot on the entry row.
            return originX
        }
    }

    /**
     * At least three points (entry, take profit, stop loss) are needed in each list. Anything
     * shorter is skipped without drawing.
     */
    private fun drawOverlay(
        canvas: Canvas, transformer: Transformer,
        component: ChartComponent, isActive: Boolean
    ) {
        if (component.points.size < 3 || component.anchorPoints.size < 3) return
        val linePoints = computeLinePoints(transformer, component)
        if (linePoints.size < 3) return
        if (isActive) drawOpenOrderOverlay(canvas, component, linePoints)
        else drawLinesOnly(canvas, component, linePoints)
    }

    /**
     * Draws a badge outside the content area: a triangle from the content's right edge to the axis
     * offset, a bar out to the full chart width, then the price at chart.digits precision. The
     * text baseline is 3.5dp below y.
     */
    private fun drawRightPriceLabel(canvas: Canvas, y: Float, price: Float) {
        val right = viewPortHandler.contentRight()
        val labelBack = chart.axisRight.xOffset + right
        val arrowPath = Path().apply {
            moveTo(right, y);
            lineTo(labelBack, y + tagHalfHeight);
            lineTo(labelBack, y - tagHalfHeight); close()
        }
        canvas.drawPath(arrowPath, labelBackgroundPaint)
        canvas.drawRect(
            labelBack, y - tagHalfHeight,
            viewPortHandler.chartWidth, y + tagHalfHeight, labelBackgroundPaint
        )
        canvas.drawText(
            NumberFormatUtils.format(price.toDouble(), chart.digits),
            labelBack, y + Utils.convertDpToPixel(3.5f), labelTextPaint
        )
    }

    /**
     * Draws the selected order's editable overlay. The line being edited (from mapActionToIndex)
     * gets a thicker line, larger dot, taller label and larger text. Elements are chained left to
     * right: stub, dot, name label, price tag, a 30dp line, the TP button or line, the SL button
     * or line, then a line to the right edge.
     */
    private fun drawOpenOrderOverlay(
        canvas: Canvas, component: ChartComponent,
        linePoints: List<PointF>
    ) {
        val pixelPoints = component.points
        val anchorPoints = component.anchorPoints
        val entryPoint = linePoints[0]
        val entryPixel = pixelPoints[0]
        val leftPx = viewPortHandler.contentLeft()
        val rightPx = viewPortHandler.contentRight()
        // Side 0 takes buyColor; any other value takes sellColor.
        val color = if (component.side == 0) colors.buyColor else colors.sellColor
        val action = mapActionToIndex()

        val isEntry = action == 0
        val lw = if (isEntry) dashGap else lineWidth
        val ar = if (isEntry) arrowSize else dashGap
        val hh = if (isEntry) tagHalfHeightLarge else textPadding

        var display = component.name
        var measureText = component.name
        linePaint.color = color
        linePaint.strokeWidth = lw
        canvas.drawLine(leftPx, entryPixel.y, leftPx + rightPadding, entryPixel.y, linePaint)
        dotPaint.color = color
        dotPaint.style = Paint.Style.FILL_AND_STROKE
        dotPaint.strokeWidth = lw
        canvas.drawCircle(leftPx + textPadding, entryPixel.y, ar, dotPaint)
        textPaint.color = color
        textPaint.textSize = if (isEntry) textSizeLarge else textPadding

        // Without a trade record, the current volume is appended to the name, formatted once for
        // drawing and once in locale form for measuring.
        if (component.tradeRecord == null) {
            display += "    ${NumberFormatUtils.format(chart.currentVolume, 2)}"
            measureText += "    ${NumberFormatUtils.formatLocale(chart.currentVolume, 2)}"
        }

        val labelRight = leftPx + rightPadding + textPaint.measureText(measureText) + textPadding
        canvas.drawRect(leftPx + rightPadding, entryPixel.y - hh, labelRight, entryPixel.y + hh, fillPaint)
        canvas.drawRect(leftPx + rightPadding, entryPixel.y - hh, labelRight, entryPixel.y + hh, linePaint)
        drawCenteredText(canvas, display, leftPx + rightPadding + markerInset, entryPixel.y)

        // The entry tag's position is saved into anchorPoints[0], the same way the TP and SL tags
        // fill anchorPoints[1] and [2].
        val lineStarted = drawPriceTag(canvas, labelRight, entryPixel.y, anchorPoints[0], isEntry)
        val lineEnded = lineStarted + Utils.convertDpToPixel(30f)
        linePaint.strokeWidth = lw
        canvas.drawLine(lineStarted, entryPixel.y, lineEnded, entryPixel.y, linePaint)

        val firstLine = drawOrderLine(
            canvas, component, entryPoint.y, entryPixel.y, linePoints[1].y,
            pixelPoints[1], anchorPoints[1], lineEnded, color,
            colors.tpColor, R.string.chart_tp, action == 1
        )
        // Starts where the TP call ended, so the SL button follows the TP button only when TP is
        // unset.
        val secondLine = drawOrderLine(
            canvas, component, entryPoint.y, entryPixel.y, linePoints[2].y,
            pixelPoints[2], anchorPoints[2], firstLine, color,
            colors.slColor, R.string.chart_sl, action == 2
        )

        // The order lines left linePaint and labelBackgroundPaint in the TP or SL colors, so both
        // are reset before the entry row's closing line and badge.
        linePaint.color = color
        linePaint.strokeWidth = lw
        labelBackgroundPaint.color = color
        canvas.drawLine(secondLine, entryPixel.y, rightPx, entryPixel.y, linePaint)
        drawRightPriceLabel(canvas, entryPixel.y, entryPoint.y)
    }

    /**
     * Shifts the baseline by half of (ascent + descent). For example, with ascent -10 and descent
     * 3 the baseline falls 3.5px below centerY, which centers the glyphs vertically.
     */
    private fun drawCenteredText(canvas: Canvas, text: String, x: Float, centerY: Float) {
        val fm = textPaint.fontMetrics
        canvas.drawText(text, x, centerY - (fm.ascent + fm.descent) / 2f, textPaint)
    }

    /**
     * Draws a non-selected order as plain dashed lines spanning the content width. Each label sits
     * 2dp above its line and 3dp in from the left.
     */
    private fun drawLinesOnly(
        canvas: Canvas, component: ChartComponent,
        linePoints: List<PointF>
    ) {
        val pixelPoints = component.points
        val leftPx = viewPortHandler.contentLeft()
        val rightPx = viewPortHandler.contentRight()
        dashedPaint.color = colors.lineColor
        axisTextPaint.color = colors.labelColor

        // As in drawOrderLine, a TP or SL price of 0 or equal to the entry price counts as unset,
        // and nothing is drawn for it.
        if (linePoints[1].y != 0f && linePoints[1].y != linePoints[0].y) {
            canvas.drawLine(leftPx, pixelPoints[1].y, rightPx, pixelPoints[1].y, dashedPaint)
            canvas.drawText(
                chart.context.getString(R.string.chart_tp) + "    @" + NumberFormatUtils.format(linePoints[1].y.toDouble(), chart.digits),
                leftPx + dashGap, pixelPoints[1].y - lineWidth, axisTextPaint
            )
        }
        if (linePoints[2].y != 0f && linePoints[2].y != linePoints[0].y) {
            canvas.drawLine(leftPx, pixelPoints[2].y, rightPx, pixelPoints[2].y, dashedPaint)
            canvas.drawText(
                chart.context.getString(R.string.chart_sl) + "    @" + NumberFormatUtils.format(linePoints[2].y.toDouble(), chart.digits),
                leftPx + dashGap, pixelPoints[2].y - lineWidth, axisTextPaint
            )
        }
        canvas.drawLine(leftPx, pixelPoints[0].y, rightPx, pixelPoints[0].y, dashedPaint)
        canvas.drawText(
            component.name + "    @" + NumberFormatUtils.format(linePoints[0].y.toDouble(), chart.digits),
            leftPx + dashGap, pixelPoints[0].y - lineWidth, axisTextPaint
        )
    }

    /**
     * Returns the price values (y = price) and, as a side effect, fills component.points with
     * their pixel positions. Actions 1 and 8 use the edited values and action 0 uses the stored
     * values. Any other action reads prices back from the current pixel points instead.
     */
    private fun computeLinePoints(
        transformer: Transformer, component: ChartComponent
    ): List<PointF> {
        val pixelPoints = component.points
        val targetPoints = when (chart.action) {
            1, 8 -> component.editedValues
            0 -> component.valuePoints
            else -> {
                // Convert the dragged pixel positions back to rounded price values
                val result = component.editedValues
                // In this branch the values are rebuilt from the pixel points, and the pixel
                // points themselves are left unchanged.
                if (result.size < 3) return emptyList()
                pixelPoints.forEachIndexed { index, point ->
                    val value = transformer.getValuesByTouchPoint(point.x, point.y)
                    // Each price is rounded to chart.digits and x is set to 0. Only y is read by
                    // the drawing code.
                    result[index].set(0f, NumberFormatUtils.round(value.y, chart.digits).toFloat())
                    // The library returns pooled MPPointD objects, so each one goes back to the
                    // pool after its y has been copied.
                    MPPointD.recycleInstance(value)
                }
                return result
            }
        }
        if (targetPoints.size < 3) return emptyList()
        targetPoints.forEachIndexed { index, value ->
            val raw = floatArrayOf(value.x, value.y).also(transformer::pointValuesToPixel)
            pixelPoints[index].set(raw[0], raw[1])
        }
        return targetPoints
    }

    /**
     * Only components with state 0 are drawn. cmd 0 and 1 depend on isShowOrderPosition, cmd 2 to
     * 5 on isShowOrderPending, and a missing record or any other cmd is hidden.
     */
    private fun shouldDrawOverlay(component: ChartComponent): Boolean {
        if (component.state != 0) return false
        val cmd = component.tradeRecord?.cmd
        return when (cmd) {
            0, 1 -> chart.isShowOrderPosition
            2, 3, 4, 5 -> chart.isShowOrderPending
            else -> false
        }
    }

    /**
     * Non-selected components are drawn first as plain lines. The selected one is held back and
     * drawn last, so its overlay sits on top. It needs state 0 and chart trading enabled, but is
     * not checked by shouldDrawOverlay.
     */
    fun draw(canvas: Canvas, transformer: Transformer) {
        var activeComponent: ChartComponent? = null
        chart.extraComponents.forEachIndexed { index, component ->
            when {
                index == chart.selectedComponentsIndex -> { activeComponent = component }
                chart.isShowPositions && shouldDrawOverlay(component) ->
                    drawOverlay(canvas, transformer, component, false)
            }
        }
        val active = activeComponent
        if (active != null && active.state == 0 && chart.isChartTradeEnabled) {
            drawOverlay(canvas, transformer, active, true)
        }
    }
}
