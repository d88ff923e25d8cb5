/*
 * Draws scatter markers for an indicator, choosing the shape by buffer type. STAIRS gets a thin
 * horizontal bar 80% as wide as one x unit, and the triangle types get a filled triangle pointing
 * up or down. Other types draw nothing. Triangles reuse one Path field, which is reset before and
 * after each use.
 */
package app.chart.overlay

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import watt.app.android.indicator.indicator.IndicatorBufferParam

class IndicatorShapeRenderer(
    private val chart: CombinedChart,
    private val bufferType: IndicatorBufferParam.BufferType,
) : IShapeRenderer {

    private val size = 0.8f
    private val path = Path()

    override fun renderShape(
        canvas: Canvas,
        dataSet: IScatterDataSet,
        viewPortHandler: ViewPortHandler,
        posX: Float,
        posY: Float,
        renderPaint: Paint,
    ) {
        // Pixels per x unit are the content width over visibleXRange; scaling by 0.8 and halving
        // gives the half width, e.g. 800px over 40 units gives 20px per unit and an 8px half
        // width.
        val suitWidth = viewPortHandler.contentWidth() / chart.visibleXRange *
            size / 2f
        when (bufferType) {
            IndicatorBufferParam.BufferType.STAIRS -> //水平短线
                canvas.drawRect(
                    RectF(
                        posX - suitWidth,
                        posY - Utils.convertDpToPixel(0.5f),
                        posX + suitWidth,
                        posY + Utils.convertDpToPixel(0.5f),
                    ),
                    renderPaint,
                )

            IndicatorBufferParam.BufferType.TRIANGLE_UP -> //向上三角
                drawTriangle(canvas, renderPaint, posX, posY, true)

            IndicatorBufferParam.BufferType.TRIANGLE_DOWN -> //向下三角
                drawTriangle(canvas, renderPaint, posX, posY, false)

            else -> {}
        }
    }

    private fun drawTriangle(
        canvas: Canvas,
        paint: Paint,
        x: Float,
        y: Float,
        isUp: Boolean,
    ) {
        //三角形底边半宽为高度的一半
        paint.style = Paint.Style.FILL
        // The paint passed in is switched to FILL and stays so after this call; -1 puts the
        // triangle above y, pointing up, since screen y grows downward.
        val symbol = if (isUp) -1f else 1f
        val width = Utils.convertDpToPixel(4f)
        val height = Utils.convertDpToPixel(8f)

        path.reset()
        // The 8dp-wide base sits 4dp from y and the apex 8dp from y on the same side, so the
        // triangle lies wholly off the point.
        path.moveTo(x - width, y + symbol * width)
        path.lineTo(x + width, y + symbol * width)
        path.lineTo(x, y + symbol * height)
        path.close()
        canvas.drawPath(path, paint)
        path.reset()
    }
}
