/*
 * Draws order lines over a combined chart: dashed open, chart_tp and chart_sl lines for listed
 * orders, and, for the selected order, an editable layout with handles, profit labels and
 * right-axis price tags. draw walks chart.extraComponents. For each one, computePixelPoints either
 * maps its value points (buyPoints or sellPoints) into the pixel points held in its prices list,
 * or maps those pixels back to rounded values, depending on chart.action. Index 0 is the open
 * line, 1 the chart_tp level and 2 the chart_sl level. The paints are shared fields whose color,
 * width and style each step overwrites before drawing, so the order of the drawing calls decides
 * what each element looks like.
 */
package app.chart.overlay

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import app.chart.TradeDetailState
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.pelrivio.R
import app.chart.theme.ChartColors
import watt.app.android.utils.DecimalFormatHelper
import watt.app.android.utils.NumberFormatUtil
import watt.app.android.utils.NumberFormatUtils
import watt.app.android.utils.TradeMarginCalculator
import watt.app.android.view.chart.engine.MyCombinedChart

class OrderOverlayRenderer(private val chart: MyCombinedChart) {

    private val colors = ChartColors.getInstance()
    private val viewPortHandler = chart.viewPortHandler

    /**
     * Half-dp dashed stroke for non-selected lines; the 8 dp on and 3 dp off intervals repeat with
     * a phase of 1.
     */
    private val dashPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = Utils.convertDpToPixel(0.5f)
        pathEffect =
            DashPathEffect(floatArrayOf(dpSize(8f), dpSize(3f), dpSize(8f), dpSize(3f)), 1f)
    }

    /**
     * Solid stroke reused by every edit-mode element; drawOpenOrder, drawTag and drawLevelLine
     * reset its color and width before they use it.
     */
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = dpSize(2f)
    }

    /**
     * Style, color and width are all set at each use.
     */
    private val circlePaint = Paint()

    /**
     * Fills each label box before strokePaint outlines the same rectangle.
     */
    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        color = colors.chartRealtimeText
    }

    /**
     * A default Paint fills; drawAxisTag draws with whatever color the caller set last.
     */
    private val labelBackgroundPaint = Paint()

    private val priceTextPaint = Paint().apply {
        color = colors.chartRealtimeText
        textSize = dpSize(10f)
    }

    /**
     * Text for the dashed lines; drawSimpleLines sets its color.
     */
    private val linePaint = Paint().apply { textSize = dpSize(8f) }

    /**
     * Size and color change per label; drawCenteredText reads its font metrics.
     */
    private val textPaint = Paint().apply { textSize = dpSize(10f) }

    /**
     * Non-selected components are drawn as dashed lines when positions are shown. The selected one
     * is held back and drawn last, in edit mode, so it sits above the others. It is drawn only if
     * its position is 0 and chart trading is on; otherwise it is not drawn at all.
     */
    fun draw(canvas: Canvas, transformer: Transformer) {
        var selected: TradeDetailState? = null
        val components = chart.extraComponents
        for (index in components.indices) {
            if (index == chart.selectedComponentsIndex) {
                selected = components[index]
            } else if (chart.isShowPositions && shouldDraw(components[index])) {
                drawComponent(canvas, transformer, components[index], inEdit = false)
            }
        }
        if (selected != null && selected.position == 0 && chart.isChartTradeEnabled) {
            drawComponent(canvas, transformer, selected, inEdit = true)
        }
    }

    /**
     * Only position 0 passes. Cmd 0 or 1 depends on isShowOrderPosition, and cmd 2 to 5 on
     * isShowOrderPending; a null record or any other cmd is hidden.
     */
    private fun shouldDraw(component: TradeDetailState): Boolean {
        if (component.position != 0) return false
        return when (component.tradeRecord?.cmd) {
            0, 1 -> chart.isShowOrderPosition
            2, 3, 4, 5 -> chart.isShowOrderPending
            else -> false
        }
    }

    private fun drawComponent(
        canvas: Canvas,
        transformer: Transformer,
        component: TradeDetailState,
        inEdit: Boolean,
    ) {
        // Both lists need the three entries read below. computePixelPoints returns an empty list
        // when the value points are short, and the second check catches that.
        if (component.prices.size < 3 || component.times.size < 3) return
        val points = computePixelPoints(transformer, component)
        if (points.size < 3) return
        if (inEdit) {
            drawOpenOrder(canvas, component, points)
        } else {
            drawSimpleLines(canvas, component, points)
        }
    }

    private fun drawSimpleLines(canvas: Canvas, component: TradeDetailState, points: List<PointF>) {
        val prices = component.prices
        val left = viewPortHandler.contentLeft()
        val right = viewPortHandler.contentRight()

        dashPaint.color = colors.chartPositionsLine
        linePaint.color = colors.chartPositionsText

        // A level whose value is 0 or equal to the open value counts as unset and is skipped.
        if (points[1].y != 0f && points[1].y != points[0].y) {
            // Lines span the content width at the pixel y from prices, while the label text shows
            // the value from points, formatted to chart.digits.
            canvas.drawLine(left, prices[1].y, right, prices[1].y, dashPaint)
            canvas.drawText(
                chart.context.getString(R.string.chart_tp) + "    @" + NumberFormatUtils.formatDecimals(
                    points[1].y.toDouble(),
                    chart.digits
                ),
                dpSize(3f) + left,
                prices[1].y - dpSize(2f),
                linePaint
            )
        }
        if (points[2].y != 0f && points[2].y != points[0].y) {
            canvas.drawLine(left, prices[2].y, right, prices[2].y, dashPaint)
            canvas.drawText(
                chart.context.getString(R.string.chart_sl) + "    @" + NumberFormatUtils.formatDecimals(
                    points[2].y.toDouble(),
                    chart.digits
                ),
                dpSize(3f) + left,
                prices[2].y - dpSize(2f),
                linePaint
            )
        }
        // The open line is drawn in every case, after the levels.
        canvas.drawLine(left, prices[0].y, right, prices[0].y, dashPaint)
        canvas.drawText(
            component.timeText + "    @" + NumberFormatUtils.formatDecimals(
                points[0].y.toDouble(),
                chart.digits
            ),
            dpSize(3f) + left,
            prices[0].y - dpSize(2f),
            linePaint
        )
    }

    private fun drawOpenOrder(
        canvas: Canvas,
        component: TradeDetailState,
        points: List<PointF>,
    ) {
        val prices = component.prices
        val times = component.times
        val originPixel = points[0]
        val originValue = prices[0]
        val left = viewPortHandler.contentLeft()
        val right = viewPortHandler.contentRight()
        // Direction 0 takes globalRaise; every other value takes globalDown.
        val lineColor = if (component.direction == 0) colors.globalRaise else colors.globalDown
        // Mode 0 (action 4) enlarges the open line, mode 1 (action 2) the chart_tp level and mode
        // 2 (action 3) the chart_sl level; -1 enlarges none.
        val mode = resolveMode()
        val isLargeMode = mode == 0
        val strokeWidth = if (isLargeMode) dpSize(3f) else dpSize(2f)
        val controlRadius = if (isLargeMode) dpSize(4f) else dpSize(3f)
        val tagHalfHeight = if (isLargeMode) dpSize(12f) else dpSize(10f)

        strokePaint.color = lineColor
        strokePaint.strokeWidth = strokeWidth

        // Open line + drag handle
        canvas.drawLine(left, originValue.y, left + dpSize(20f), originValue.y, strokePaint)
        circlePaint.color = lineColor
        circlePaint.style = Paint.Style.FILL_AND_STROKE
        circlePaint.strokeWidth = strokeWidth
        // The handle sits 10 dp in, at the middle of the 20 dp open stub.
        canvas.drawCircle(left + dpSize(10f), originValue.y, controlRadius, circlePaint)

        // Open price label
        textPaint.color = lineColor
        textPaint.textSize = if (isLargeMode) dpSize(11f) else dpSize(10f)
        var openLabel = component.timeText
        var openLabelHw = component.timeText
        // Without a trade record the label also shows the chart's current volume. The box is sized
        // from the buildNinePattern text, while the formatDecimals text is drawn inside it.
        if (component.tradeRecord == null) {
            openLabel += "    " + NumberFormatUtils.formatDecimals(chart.currentVolume, 2)
            openLabelHw += "    " + DecimalFormatHelper.buildNinePattern(chart.currentVolume, 2)
        }
        // The box runs from 20 dp right of the content edge to 10 dp past the measured text.
        val openLabelEndX = left + dpSize(20f) + textPaint.measureText(openLabelHw) + dpSize(10f)
        canvas.drawRect(left + dpSize(20f), originValue.y - tagHalfHeight, openLabelEndX, originValue.y + tagHalfHeight, fillPaint)
        canvas.drawRect(left + dpSize(20f), originValue.y - tagHalfHeight, openLabelEndX, originValue.y + tagHalfHeight, strokePaint)
        drawCenteredText(canvas, openLabel, left + dpSize(20f) + dpSize(5f), originValue.y)

        // drawTag writes its box centre into times[0], so the component keeps where that box was
        // drawn.
        val zigEndX = drawTag(canvas, openLabelEndX, originValue.y, times[0], isLargeMode)

        // TP label
        val tpLabelWidth = dpSize(30f)
        strokePaint.strokeWidth = strokeWidth
        // A 30 dp segment links the cross box to the first level button.
        canvas.drawLine(zigEndX, originValue.y, zigEndX + tpLabelWidth, originValue.y, strokePaint)
        // The returned x is where the next button starts. After an unset level it is that button's
        // right end; after a set level it is originX unchanged, so the chart_sl button takes the
        // same slot.
        val tpZigEnd = drawLevelLine(
            canvas, component,
            openPrice = originPixel.y,
            originY = originValue.y,
            levelPrice = points[1].y,
            pixelPoint = prices[1],
            timePoint = times[1],
            originX = zigEndX + tpLabelWidth,
            lineColor = lineColor,
            levelColor = colors.chartLineTp,
            labelRes = R.string.chart_tp,
            isLargeMode = mode == 1
        )
        // SL label
        val slTp = drawLevelLine(
            canvas, component,
            openPrice = originPixel.y,
            originY = originValue.y,
            levelPrice = points[2].y,
            pixelPoint = prices[2],
            timePoint = times[2],
            originX = tpZigEnd,
            lineColor = lineColor,
            levelColor = colors.chartLineSl,
            labelRes = R.string.chart_sl,
            isLargeMode = mode == 2
        )

        // Horizontal line to right + Axis tag
        strokePaint.color = lineColor
        // drawLevelLine leaves strokePaint and labelBackgroundPaint in a level color, so both are
        // set back to the order color here.
        strokePaint.strokeWidth = strokeWidth
        labelBackgroundPaint.color = lineColor
        // The line to the right edge starts wherever the chart_sl step ended.
        canvas.drawLine(slTp, originValue.y, right, originValue.y, strokePaint)
        drawAxisTag(canvas, originValue.y, originPixel.y)
    }

    /**
     * Draws a box with an X inside from x, stores its centre into point and returns its right
     * edge. Width is twice halfHeight in both modes, so x + halfHeight is the centre; e.g. in
     * small mode a box from 100 px ends at 120 px (at 1 px per dp), with its centre at 110.
     */
    private fun drawTag(canvas: Canvas, x: Float, y: Float, point: PointF, isLargeMode: Boolean): Float {
        val halfHeight = if (isLargeMode) dpSize(12f) else dpSize(10f)
        val width = if (isLargeMode) dpSize(24f) else dpSize(20f)
        val arrowHalf = if (isLargeMode) dpSize(7f) else dpSize(6f)
        val arrowHeight = if (isLargeMode) dpSize(5f) else dpSize(4f)
        val endX = x + width
        canvas.drawRect(x, y - halfHeight, endX, y + halfHeight, fillPaint)
        canvas.drawRect(x, y - halfHeight, endX, y + halfHeight, strokePaint)
        canvas.drawLine(x + arrowHalf, y - arrowHeight, endX - arrowHalf, y + arrowHeight, strokePaint)
        canvas.drawLine(endX - arrowHalf, y - arrowHeight, x + arrowHalf, y + arrowHeight, strokePaint)
        point.set(x + halfHeight, y)
        return endX
    }

    /**
     * openPrice and levelPrice are chart values, while originY and pixelPoint.y are pixel rows.
     * pixelPoint and timePoint are overwritten with the centres of the drawn button or box.
     */
    private fun drawLevelLine(
        canvas: Canvas,
        component: TradeDetailState,
        openPrice: Float,
        originY: Float,
        levelPrice: Float,
        pixelPoint: PointF,
        timePoint: PointF,
        originX: Float,
        lineColor: Int,
        levelColor: Int,
        labelRes: Int,
        isLargeMode: Boolean,
    ): Float {
        val contentLeft = viewPortHandler.contentLeft()
        val contentRight = viewPortHandler.contentRight()
        val strokeWidth = if (isLargeMode) dpSize(3f) else dpSize(2f)
        val controlRadius = if (isLargeMode) dpSize(4f) else dpSize(3f)
        val tagHalfHeight = if (isLargeMode) dpSize(12f) else dpSize(10f)
        val defaultTextSize = if (isLargeMode) dpSize(11f) else dpSize(10f)
        val tagWidth = dpSize(20f)

        textPaint.color = levelColor
        textPaint.textSize = defaultTextSize
        strokePaint.color = levelColor
        strokePaint.strokeWidth = strokeWidth
        circlePaint.color = colors.chartRealtimeText
        labelBackgroundPaint.color = levelColor

        val label = chart.context.getString(labelRes)
        // No level set yet: draw only the label button next to the open line
        if (levelPrice == 0f || levelPrice == openPrice) {
            val endX = originX + textPaint.measureText(label) + tagWidth
            canvas.drawRect(originX, originY - tagHalfHeight, endX, originY + tagHalfHeight, fillPaint)
            canvas.drawRect(originX, originY - tagHalfHeight, endX, originY + tagHalfHeight, strokePaint)
            drawCenteredText(canvas, label, originX + dpSize(10f), originY)
            // The button spans originX to originX + text + 20 dp, so this is its centre;
            // pixelPoint then holds the button position rather than a level.
            pixelPoint.set(originX + textPaint.measureText(label) / 2 + dpSize(10f), originY)
            return endX
        }

        val labelOffsetX = tagWidth + contentLeft
        canvas.drawLine(contentLeft, pixelPoint.y, labelOffsetX, pixelPoint.y, strokePaint)

        strokePaint.color = lineColor
        strokePaint.strokeWidth = dpSize(2f)
        canvas.drawLine(contentLeft + dpSize(10f), originY, contentLeft + dpSize(10f), pixelPoint.y, strokePaint)

        strokePaint.color = levelColor
        // The handle is filled with chartRealtimeText and then outlined with chartRealtimeLine in
        // the same circle; circlePaint stays in STROKE style afterwards.
        circlePaint.style = Paint.Style.FILL
        canvas.drawCircle(contentLeft + dpSize(10f), pixelPoint.y, controlRadius, circlePaint)
        circlePaint.style = Paint.Style.STROKE
        circlePaint.color = colors.chartRealtimeLine
        canvas.drawCircle(contentLeft + dpSize(10f), pixelPoint.y, controlRadius, circlePaint)

        // The profit at levelPrice fills the label: the first text is drawn and the second sizes
        // the box.
        val labelPair = buildLabels(component, label, openPrice, levelPrice)
        val labelEndX = labelOffsetX + textPaint.measureText(labelPair.second) + dpSize(10f)
        strokePaint.strokeWidth = strokeWidth
        canvas.drawRect(labelOffsetX, pixelPoint.y - tagHalfHeight, labelEndX, pixelPoint.y + tagHalfHeight, fillPaint)
        canvas.drawRect(labelOffsetX, pixelPoint.y - tagHalfHeight, labelEndX, pixelPoint.y + tagHalfHeight, strokePaint)
        drawCenteredText(canvas, labelPair.first, labelOffsetX + dpSize(5f), pixelPoint.y)

        val cornerX = drawTag(canvas, labelEndX, pixelPoint.y, timePoint, isLargeMode)
        strokePaint.strokeWidth = strokeWidth
        canvas.drawLine(cornerX, pixelPoint.y, contentRight, pixelPoint.y, strokePaint)
        drawAxisTag(canvas, pixelPoint.y, levelPrice)
        // The level's box sits on its own row, so returning originX lets the next button reuse
        // this slot on the open line.
        return originX
    }

    /**
     * Draws a triangle from the content's right edge out to the axis offset, then a 12 dp high box
     * to the full chart width, and prints the price with chart.digits decimals. The fill color
     * comes from labelBackgroundPaint as the caller left it.
     */
    private fun drawAxisTag(canvas: Canvas, y: Float, price: Float) {
        val rightEdge = viewPortHandler.contentRight() + chart.axisRight.xOffset
        val halfTagHeight = dpSize(6f)
        val arrowWidth = dpSize(6f)
        val arrowTop = y - halfTagHeight
        val arrowBottom = y + halfTagHeight
        val path = Path().apply {
            moveTo(viewPortHandler.contentRight(), y)
            lineTo(rightEdge, y + arrowWidth)
            lineTo(rightEdge, y - arrowWidth)
            close()
        }
        canvas.drawPath(path, labelBackgroundPaint)
        canvas.drawRect(rightEdge, arrowTop, viewPortHandler.chartWidth, arrowBottom, labelBackgroundPaint)
        canvas.drawText(
            NumberFormatUtils.formatDecimals(price.toDouble(), chart.digits),
            rightEdge, y + Utils.convertDpToPixel(3.5f), priceTextPaint
        )
    }

    private fun drawCenteredText(canvas: Canvas, text: String, x: Float, y: Float) {
        val fm = textPaint.fontMetrics
        // Shifting the baseline by minus half of ascent plus descent centres the glyphs on y; e.g.
        // ascent -10 and descent 3 put the baseline 3.5 below y.
        canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2f, textPaint)
    }

    private fun dpSize(dpSize: Float): Float = Utils.convertDpToPixel(dpSize)

    /**
     * Any action other than 2, 3 or 4 gives -1, which draws every part at normal size.
     */
    private fun resolveMode(): Int = when (chart.action) {
        2 -> 1
        3 -> 2
        4 -> 0
        else -> -1
    }

    private fun buildLabels(
        component: TradeDetailState,
        base: String,
        openPrice: Float,
        levelPrice: Float,
    ): Pair<String, String> {
        // Record volume is divided by 100, so 150 becomes 1.5. Without a record, the chart's
        // current symbol and volume are used, with the line's status (0 buy, 1 sell) as the side.
        val profit = component.tradeRecord?.let {
            // With a record, the record's own open price is used, not openPrice.
            TradeMarginCalculator.calcProfitForSide(
                it.wtSymbol, it.isBuy, it.volume / 100.0, it.openPrice, levelPrice.toDouble()
            )
        } ?: TradeMarginCalculator.calcProfitForSide(
            chart.currentSymbol,
            component.status == 0,
            chart.currentVolume,
            openPrice.toDouble(),
            levelPrice.toDouble()
        )
        // The first string, from formatDecimals, is drawn; the second, from buildNinePattern, is
        // only measured for the box width.
        return Pair(
            base + "    " + NumberFormatUtils.formatDecimals(profit, 2),
            base + "    " + DecimalFormatHelper.buildNinePattern(profit, 2)
        )
    }

    // Converts value points to pixel points, or pixel points back to values while dragging
    private fun computePixelPoints(
        transformer: Transformer,
        component: TradeDetailState,
    ): List<PointF> {
        val prices = component.prices
        // The chosen list is returned in every branch; each branch returns an empty list when it
        // holds fewer than three points.
        return when (chart.action) {
            // Action 0 maps buyPoints, and actions 1 and 8 map sellPoints. Each pixel result is
            // written into prices at the same index, so prices must be at least as long as the
            // value list.
            0 -> {
                val points = component.buyPoints
                if (points.size < 3) return emptyList()
                for (i in points.indices) {
                    val raw = floatArrayOf(points[i].x, points[i].y)
                    transformer.pointValuesToPixel(raw)
                    prices[i].set(raw[0], raw[1])
                }
                points
            }

            1, 8 -> {
                val points = component.sellPoints
                if (points.size < 3) return emptyList()
                for (i in points.indices) {
                    val raw = floatArrayOf(points[i].x, points[i].y)
                    transformer.pointValuesToPixel(raw)
                    prices[i].set(raw[0], raw[1])
                }
                points
            }

            else -> {
                val points = component.sellPoints
                if (points.size < 3) return emptyList()
                // Every other action runs the other way: each pixel in prices becomes a value in
                // sellPoints at the same index. So sellPoints must be at least as long as prices.
                for (i in prices.indices) {
                    val mppP = transformer.getValuesByTouchPoint(prices[i].x, prices[i].y)
                    // x is cleared to 0 and y is rounded by NumberFormatUtil.roundTo to
                    // chart.digits.
                    points[i].set(0f, NumberFormatUtil.roundTo(mppP.y, chart.digits).toFloat())
                    // The MPPointD comes from the library's pool and is handed back once its y has
                    // been read.
                    MPPointD.recycleInstance(mppP)
                }
                points
            }
        }
    }
}
