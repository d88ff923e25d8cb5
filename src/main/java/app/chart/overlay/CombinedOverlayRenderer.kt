/*
 * Extends the combined chart renderer so that other renderers draw extra layers on top of the
 * standard output. Indicator bars are drawn right after the base data. The remaining layers are
 * drawn after the base values, so they paint over them.
 */
package app.chart.overlay

import android.graphics.Canvas
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import watt.app.android.view.chart.engine.MyCombinedChart

class CombinedOverlayRenderer(private val chart: MyCombinedChart) : CombinedChartRenderer(
    chart,
    chart.animator,
    chart.getViewPortHandler(),
) {
    private val dataLabelRenderer = ChartOverlayRenderer(chart)
    private val highlightRenderer = IndicatorOverlayRenderer(chart)
    private val barRenderer = IndicatorLabelRenderer(chart)
    private val candleRenderer = DrawingRenderer(chart)
    private val lineRenderer = OrderOverlayRenderer(chart)
    private val pivotRenderer = CrosshairRenderer(chart)

    override fun drawData(canvas: Canvas) {
        super.drawData(canvas)
        dataLabelRenderer.drawIndicatorBars(canvas)
    }

    override fun drawValues(canvas: Canvas) {
        super.drawValues(canvas)
        dataLabelRenderer.draw(canvas)
        highlightRenderer.draw(canvas)
        // Every later layer maps its values to pixels through the transformer for the right axis's
        // dependency.
        val transformer = chart.getTransformer(chart.axisRight.getAxisDependency())
        if (!chart.isIndicatorChart) {
            barRenderer.draw(canvas, transformer)
            // save and restore wrap candleRenderer, so any clip or matrix change it makes to the
            // canvas cannot affect lineRenderer or the crosshair.
            canvas.save()
            candleRenderer.draw(canvas, transformer)
            canvas.restore()
            lineRenderer.draw(canvas, transformer)
        }
        // The crosshair is drawn last, so it sits above every other layer, including on indicator
        // charts.
        if (chart.isShowCrossLine) {
            pivotRenderer.drawCrosshair(canvas, transformer)
        }
    }
}
