@file:JvmName("ChartWidthUtils")

package app.chart

import watt.app.android.view.chart.engine.MyCombinedChart

/**
 * Computes the chart width ratio from the root view width and the
 * viewport content width.
 *
 * When the chart is an indicator chart, the calculation is delegated to
 * the first sync-chart that is NOT itself an indicator, if there is one.
 */
fun MyCombinedChart.widthRatio(): Float {
    val main = if (isIndicatorChart) {
        // Falls back to this chart when every sync chart is an indicator, so the ratio then uses
        // its own widths.
        syncCharts.firstOrNull { !it.isIndicatorChart } ?: this
    } else this
    return ChartLayoutHelper.INSTANCE.computeBarWidth(main.rootView.width.toFloat(), main.viewPortHandler.contentWidth())
}
