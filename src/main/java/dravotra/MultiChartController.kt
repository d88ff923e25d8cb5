/*
 * Keeps one main chart and a list of indicator charts on a shared x-axis. configureCharts sets the
 * flags for each chart and links every chart to the others through syncCharts. updateData reads
 * the main chart's current x-range and old bar data before anything is replaced. It then rebuilds
 * the chart data, picks which chart shows x-axis labels, hands the bar data and renderers to every
 * chart and recomputes the visible range. lastSignature caches the widest time label so that axis
 * widths are measured again only when that label changes.
 */
package dravotra

import android.view.View
import app.chart.marker.BarXAxisRenderer
import app.indicator.Indicator
import app.chart.ChartLayoutHelper
import app.chart.TimeFormatter
import app.chart.format.BarDateFormatter
import app.chart.sync.IndicatorChartBuilder as ChartDataFactory
import app.chart.widthRatio
import watt.app.android.bean.AppDic
import watt.app.android.bean.BarData
import watt.app.android.bean.WtSymbol
import watt.app.android.preference.AppSp
import watt.app.android.view.chart.engine.MyCombinedChart

class MultiChartController(
    private val mainChart: MyCombinedChart,
    private val indicatorCharts: List<MyCombinedChart>,
    private val dataFactory: ChartDataFactory = ChartDataFactory()
) {
    /**
     * Stays null until updateData or a refresh sets it, so the first refresh proceeds unless
     * maxDisplayTime also yields null.
     */
    private var lastSignature: String? = null
    /**
     * Fixed at construction with the main chart first, and used by every loop that must treat all
     * charts the same way.
     */
    private val allCharts: List<MyCombinedChart> = listOf(mainChart) + indicatorCharts

    fun configureCharts(
        wtSymbol: WtSymbol,
        chartTradeEnable: Boolean,
        showStrategy: Boolean
    ) {
        applySymbol(wtSymbol)

        allCharts.forEach { chart ->
            chart.digits = wtSymbol.digits
            // Trading is turned off on every chart first, so only the main chart can have it
            // enabled in the next step.
            chart.isChartTradeEnabled = false
        }

        mainChart.apply {
            isChartTradeEnabled = chartTradeEnable
            this.isShowStrategy = showStrategy
        }

        indicatorCharts.forEach { chart ->
            chart.isIndicatorChart = true
            chart.isShowPositions = false
            chart.isShowHighest = false
            chart.isShowAskPrice = false
            chart.isShowStrategy = false
        }

        // Runs last so that each chart's syncCharts list holds every other chart.
        updateSyncCharts()
    }

    fun updateData(
        barData: BarData,
        mainIndicatorList: List<Indicator>,
        subIndicatorList: List<Indicator>,
        needCalcAxisRange: Boolean,
        calcRange: Boolean,
        calcRangeDefaultView: Boolean,
        resetViewport: Boolean
    ) {
        // Read before the main chart's data is rebuilt, because setXAxisRangeDirect shifts this
        // previous window rather than a recomputed one.
        val minX = mainChart.xAxis.axisMinimum
        val maxX = mainChart.xAxis.axisMaximum
        // Must run before updateBarData overwrites mainChart.wtBarData, or the old and new counts
        // would be the same bars and the offset would always be 0.
        val newBars = computeRangeOffset(barData, calcRangeDefaultView)

        mainChart.data = dataFactory.buildPrimaryData(
            mainChart,
            barData,
            mainIndicatorList,
            resetViewport
        )
        updateIndicatorCharts(barData.symbol, subIndicatorList, needCalcAxisRange)
        setIndicatorAxisVisibility(subIndicatorList.size, needCalcAxisRange)
        updateBarData(barData)
        applyAxisRenderers(barData)
        updateRange(
            barData = barData,
            calcRange = calcRange,
            calcRangeDefaultView = calcRangeDefaultView,
            minX = minX,
            maxX = maxX,
            newBars = newBars
        )
        invalidateAll()
    }

    fun refreshIfSignatureChanged() {
        // Compares the widest time label of the current bars with the cached one, so unchanged
        // labels skip measuring entirely.
        val current = TimeFormatter.maxDisplayTime(mainChart.getBarTimeLabel())
        if (current == lastSignature) return
        lastSignature = current
        // Only charts whose updateAxisWidth returns true are redrawn.
        allCharts.forEach { chart ->
            if (chart.updateAxisWidth()) chart.invalidate()
        }
    }

    fun resetZoom() {
        val barData = mainChart.wtBarData
        // Does nothing when there is no data, in daily mode, or when there are no bars.
        if (barData == null || barData.chartMode == AppDic.CHART_MODE.DAILY || barData.count <= 0) return
        allCharts.forEach { it.refreshViewport() }
        // The same value is saved and applied, so later non-daily updates with calcRange read it
        // back through applyRangeFromSettings.
        val default = 60f
        AppSp.setScalingRatioVertical(default)
        setXAxisRange(barData, default)
        mainChart.hideYAxisSpace()
        invalidateAll()
    }

    fun setGesturesEnabled(enabled: Boolean) {
        allCharts.forEach { it.isGestureEnabled = enabled }
    }

    fun setOverlayFlags(
        askPrice: Boolean,
        showPositions: Boolean,
        showOrderPosition: Boolean,
        showOrderPending: Boolean,
        showHighest: Boolean
    ) {
        mainChart.isShowAskPrice = askPrice
        mainChart.isShowPositions = showPositions
        mainChart.isShowOrderPosition = showOrderPosition
        mainChart.isShowOrderPending = showOrderPending
        mainChart.isShowHighest = showHighest
    }

    fun applySymbol(wtSymbol: WtSymbol) {
        allCharts.forEach { it.currentSymbol = wtSymbol }
    }

    fun clearAll() {
        allCharts.forEach { it.clear() }
    }

    private fun updateBarData(barData: BarData) {
        allCharts.forEach { chart ->
            chart.wtBarData = barData
            chart.updateAxisWidth()
        }
        // Set after the new bars are in place, so the next refreshIfSignatureChanged with the same
        // labels returns early.
        lastSignature = TimeFormatter.maxDisplayTime(mainChart.getBarTimeLabel())
    }

    private fun applyAxisRenderers(barData: BarData) {
        allCharts.forEach { chart ->
            chart.xAxis.valueFormatter = BarDateFormatter(barData)
            chart.setXAxisRenderer(
                BarXAxisRenderer(
                    chart.viewPortHandler,
                    chart.xAxis,
                    chart.getTransformer(chart.axisRight.axisDependency),
                    barData
                )
            )
        }
    }

    private fun setIndicatorAxisVisibility(indicatorSize: Int, needCalcAxisRange: Boolean) {
        // Example: needCalcAxisRange true, 2 sub-indicators and 3 indicator charts gives 2, so the
        // main chart's x-axis is off and only the chart at index 1 shows it. With 0, no index
        // equals -1, so only the main chart keeps its x-axis. This matches updateIndicatorCharts,
        // which hides the charts past the indicator list.
        val indicatorChartCount = if (needCalcAxisRange) {
            minOf(indicatorSize, indicatorCharts.size)
        } else {
            0
        }
        mainChart.xAxis.isEnabled = indicatorChartCount == 0
        indicatorCharts.forEachIndexed { index, chart ->
            chart.xAxis.isEnabled = index == indicatorChartCount - 1
        }
    }

    /**
     * Example: old data with 100 bars and new data with 105 gives 5, which moves the previous
     * window right by five bars. Without old data, or without calcRangeDefaultView, the full new
     * count is returned.
     */
    private fun computeRangeOffset(barData: BarData, calcRangeDefaultView: Boolean): Float {
        val old = mainChart.wtBarData
        return if (calcRangeDefaultView && old != null) {
            (barData.count - old.count).toFloat()
        } else {
            barData.count.toFloat()
        }
    }

    private fun updateSyncCharts() {
        allCharts.forEach { chart ->
            chart.syncCharts = ArrayList(allCharts.filter { it !== chart })
        }
    }

    private fun invalidateAll() {
        allCharts.forEach { it.invalidate() }
    }

    private fun updateIndicatorCharts(
        symbol: WtSymbol,
        indicatorList: List<Indicator>,
        needCalcAxisRange: Boolean
    ) {
        indicatorCharts.forEachIndexed { index, chart ->
            val indicator = indicatorList.getOrNull(index)
            // Hidden and cleared when axis calculation is off or no indicator exists for this
            // index. Indicators beyond the number of charts are ignored.
            if (!needCalcAxisRange || indicator == null) {
                chart.visibility = View.GONE
                chart.clear()
                return@forEachIndexed
            }

            chart.visibility = View.VISIBLE
            // Settings are applied before the data is built from the same chart.
            dataFactory.applyChartSettings(chart, indicator, symbol)
            chart.data = dataFactory.buildIndicatorData(chart, indicator)
        }
    }

    private fun updateRange(
        barData: BarData,
        calcRange: Boolean,
        calcRangeDefaultView: Boolean,
        minX: Float,
        maxX: Float,
        newBars: Float
    ) {
        // Daily mode only reacts to calcRange. Other modes prefer calcRange over
        // calcRangeDefaultView, and with neither flag the axis range is left unchanged.
        when (barData.chartMode) {
            AppDic.CHART_MODE.DAILY -> if (calcRange) applyDailyRange(barData)
            else -> {
                if (calcRange) {
                    applyRangeFromSettings(barData)
                } else if (calcRangeDefaultView) {
                    setXAxisRangeDirect(minX, maxX, newBars)
                }
            }
        }
    }

    private fun applyDailyRange(barData: BarData) {
        val count = barData.count
        val barSpan = ChartLayoutHelper.INSTANCE.computeOffset(count, true)
        val offset = ChartLayoutHelper.INSTANCE.computeScale(
            barSpan,
            mainChart.widthRatio()
        )
        setXAxisRange(barData, offset)
    }

    private fun applyRangeFromSettings(barData: BarData) {
        setXAxisRange(barData, AppSp.getScalingRatioVertical())
    }

    private fun setXAxisRange(barData: BarData, offset: Float) {
        // Empty bar data leaves every axis unchanged.
        if (barData.count <= 0) return
        val range = ChartLayoutHelper.INSTANCE.computeBounds(
            -0.5f,
            offset,
            ChartLayoutHelper.INSTANCE.computeOffset(barData.count, barData.chartMode == AppDic.CHART_MODE.DAILY),
            mainChart.widthRatio(),
            true
        )
        // The same bounds go to every chart so that the bars stay aligned across the stacked
        // charts.
        allCharts.forEach { chart ->
            chart.xAxis.axisMinimum = range.first
            chart.xAxis.axisMaximum = range.second
        }
    }

    /**
     * Example: a previous window of 50..110 with an offset of 5 becomes 55..115 on every chart.
     */
    private fun setXAxisRangeDirect(minX: Float, maxX: Float, offset: Float) {
        allCharts.forEach { chart ->
            chart.xAxis.axisMinimum = minX + offset
            chart.xAxis.axisMaximum = maxX + offset
        }
    }

}
