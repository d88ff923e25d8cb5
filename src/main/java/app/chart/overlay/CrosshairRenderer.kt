/*
 * Draws a crosshair over the combined chart at its current touch point. It converts the touch into
 * chart values, truncates x to a bar index and rounds y to chart.digits, clamps both to the bar
 * range and the visible value range, then maps them back to pixels. The vertical line and its
 * bottom label are drawn only when the point lies left of the content's right edge, and only then
 * is the host told which index is highlighted. The horizontal line and its right-side value tag
 * appear only when isShowCrossY is set. The three paints are shared fields, recoloured from the
 * theme on each call.
 */
package app.chart.overlay

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import app.chart.theme.ChartColors
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import watt.app.android.utils.NumberFormatUtil
import watt.app.android.utils.NumberFormatUtils
import watt.app.android.view.chart.engine.MyCombinedChart

class CrosshairRenderer(private val chart: MyCombinedChart) {
    private val theme = ChartColors.getInstance()
    private val viewPortHandler = chart.viewPortHandler
    private val yTextPadding = Utils.convertDpToPixel(2f)
    private val xTextPadding = Utils.convertDpToPixel(3f)
    private val xTextInset = Utils.convertDpToPixel(4f)
    private val yTagHalfHeight = Utils.convertDpToPixel(6f)

    private val gridPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = Utils.convertDpToPixel(.5f)
    }
    private val fillPaint = Paint()
    private val textPaint = Paint().apply {
        textSize = Utils.convertDpToPixel(10f)
    }

    /**
     * Returns without drawing when there is no current point or no bars; every value-to-pixel
     * conversion goes through the given transformer.
     */
    fun drawCrosshair(canvas: Canvas, transformer: Transformer) {
        val point = chart.currentPoint ?: return
        val bar = chart.wtBarData
        if (bar == null || bar.barCount <= 0) {
            return
        }
        textPaint.color = theme.chartCrosslineText
        gridPaint.color = theme.chartCrossline
        fillPaint.color = theme.chartCrosslineLabel

        val contentLeft = viewPortHandler.contentLeft()
        val contentRight = viewPortHandler.contentRight()
        val contentTop = viewPortHandler.contentTop()
        val contentBottom = viewPortHandler.contentBottom()

        val value = transformer.getValuesByTouchPoint(point.x, point.y)
        // x is truncated toward zero to a bar index and y is rounded to chart.digits, e.g. a touch
        // at values (12.7, 3.14159) with digits 2 becomes (12, 3.14).
        val xIndex = PointF(
            value.x.toInt().toFloat(),
            NumberFormatUtil.roundTo(value.y, chart.digits).toFloat(),
        )
        // MPPointD instances are pooled, so each one is recycled right after its values are read.
        MPPointD.recycleInstance(value)
        // The values at the content's top and bottom edges, taken at the touch x, bound y to what
        // is currently visible.
        val touchTop = transformer.getValuesByTouchPoint(point.x, contentTop)
        val top = NumberFormatUtil.roundTo(touchTop.y, chart.digits).toFloat()
        MPPointD.recycleInstance(touchTop)
        val touchBottom = transformer.getValuesByTouchPoint(point.x, contentBottom)
        val bottom = NumberFormatUtil.roundTo(touchBottom.y, chart.digits).toFloat()
        MPPointD.recycleInstance(touchBottom)

        // keep the crosshair inside the bars and the visible value range
        xIndex.x = xIndex.x.coerceIn(.0f, (bar.barCount - 1).toFloat())
        xIndex.y = xIndex.y.coerceIn(bottom, top)

        val valuePts = floatArrayOf(xIndex.x, xIndex.y)
        transformer.pointValuesToPixel(valuePts)

        // The vertical line and the highlight callback both depend on x lying left of the right
        // content edge.
        if (valuePts[0] < contentRight) {
            val x = valuePts[0]
            if (chart.xAxis.isEnabled) {
                canvas.drawLine(x, contentTop - chart.extraTopOffset, x, contentBottom, gridPaint)
                val text = chart.xAxis.valueFormatter.getFormattedValue(xIndex.x)
                // The label is the text width plus 8dp of padding; it is centred on x, then held
                // between contentLeft and one pixel short of contentRight.
                val w2 = textPaint.measureText(text) + Utils.convertDpToPixel(8f)
                val left = (x - w2 / 2f)
                    .coerceAtLeast(contentLeft)
                    .coerceAtMost(contentRight - 1f - w2)
                val rect = RectF(
                    left, contentBottom,
                    left + w2, contentBottom + Utils.convertDpToPixel(14f),
                )
                canvas.drawRect(rect, fillPaint)
                canvas.drawText(
                    text,
                    rect.left + xTextInset,
                    rect.bottom - xTextPadding,
                    textPaint,
                )
            } else
                canvas.drawLine(
                    x,
                    contentTop - chart.extraTopOffset,
                    x,
                    contentBottom + chart.extraBottomOffset,
                    gridPaint,
                )
            chart.hostCallbacks?.onValueHighlighted(xIndex.x.toInt())

        }

        if (chart.isShowCrossY) {
            // Clamping keeps the horizontal line and its tag inside the content area.
            val y = valuePts[1].coerceIn(contentTop, contentBottom)

            canvas.drawLine(contentLeft, y, contentRight, y, gridPaint)

            // The tag spans from the content's right edge to the full chart width and is 12dp
            // tall, centred on y.
            val rect = RectF(
                contentRight,
                y - yTagHalfHeight,
                viewPortHandler.chartWidth,
                y + yTagHalfHeight,
            )
            canvas.drawRect(rect, fillPaint)

            val text = NumberFormatUtils.formatDecimals(xIndex.y.toDouble(), chart.digits)
            canvas.drawText(
                text,
                rect.left + chart.axisRight.xOffset,
                rect.bottom - yTextPadding,
                textPaint,
            )
        }
    }
}
