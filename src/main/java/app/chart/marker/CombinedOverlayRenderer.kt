/*
 * Extends the chart library's combined renderer so extra overlays are drawn before and after its
 * normal series and value drawing. drawData puts sessionRenderer beneath the library's series and
 * gridRenderer.drawIndicatorBars on top of them. drawValues draws the library's values, then
 * gridRenderer and barStatsRenderer. On non-indicator charts it then draws the order lines,
 * indicatorRenderer and the last-price tag, and the crosshair comes last when enabled. All
 * overlays that take a transformer share the one from the right axis.
 */
package app.chart.marker

import android.graphics.Canvas
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import app.chart.overlay.ChartOverlayRenderer as GridLineRenderer
import app.chart.overlay.CrosshairRenderer as AlertRenderer
import app.chart.overlay.DrawingRenderer as IndicatorRenderer
import watt.app.android.view.chart.engine.MyCombinedChart

class CombinedOverlayRenderer(
    private val chart: MyCombinedChart,
) : CombinedChartRenderer(chart, chart.animator, chart.viewPortHandler) {

    private val gridRenderer = GridLineRenderer(chart)
    private val sessionRenderer = MarketSessionRenderer(chart)
    private val barStatsRenderer = IndicatorOverlayRenderer(chart)
    private val orderLineRenderer = IndicatorMarkerRenderer(chart)
    private val indicatorRenderer = IndicatorRenderer(chart)
    private val lastPriceRenderer = LastPriceRenderer(chart)
    private val alertRenderer = AlertRenderer(chart)

    override fun drawData(c: Canvas) {
        // Drawn before super.drawData so the session boxes sit underneath the candles and series.
        sessionRenderer.draw(c)
        super.drawData(c)
        gridRenderer.drawIndicatorBars(c)
    }

    override fun drawValues(c: Canvas) {
        super.drawValues(c)

        gridRenderer.draw(c)
        barStatsRenderer.draw(c)

        val transformer = chart.getTransformer(chart.axisRight.axisDependency)

        if (!chart.isIndicatorChart) {
            orderLineRenderer.draw(c, transformer)

            // The save/restore pair keeps any clip or matrix change made by indicatorRenderer from
            // leaking into the last-price tag and crosshair drawn after it.
            c.save()
            indicatorRenderer.draw(c, transformer)
            c.restore()

            lastPriceRenderer.draw(c, transformer)
        }

        // The crosshair is the last layer, so returning here only skips it.
        if (!chart.isShowCrossLine) return
        alertRenderer.drawCrosshair(c, transformer)
    }
}
