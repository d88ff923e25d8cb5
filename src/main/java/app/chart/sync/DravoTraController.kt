/*
 * Keeps a main candlestick chart and its indicator charts in step with each other. bindSymbol
 * gives every chart the symbol and digits, limits trading and overlays to the main chart, and
 * links each chart to all the others. updateCharts then runs a fixed pipeline: record the old X
 * range and shift, build the main data, show or hide the indicator charts, pick which chart draws
 * the bottom axis, push the bar series, install date renderers, set the X range for the mode, and
 * redraw. lastKey holds the last bar's display time, so refreshIfChanged only recomputes Y-axis
 * widths when that time changes.
 */
package app.chart.sync

import android.view.View
import app.chart.ChartLayoutHelper
import app.chart.ChartWidthUtils
import app.chart.TimeFormatter
import app.chart.format.BarDateFormatter
import app.chart.overlay.DateAxisRenderer
import app.indicator.model.BaseIndicator
import watt.app.android.bean.AppDic
import watt.app.android.bean.BarSeries
import watt.app.android.bean.WtSymbol
import watt.app.android.preference.AppSp
import watt.app.android.view.chart.engine.MyCombinedChart

/**
 * 主图与指标图表的统一同步控制器
 */
class DravoTraController(
    private val mainChart: MyCombinedChart,
    private val indicatorCharts: List<MyCombinedChart>,
    private val dataFactory: IndicatorChartBuilder = IndicatorChartBuilder()
) {

    // ─── Chart 引用集合 ─────────────────────────────────────────────────────────

    private val allCharts: List<MyCombinedChart> = listOf(mainChart) + indicatorCharts


    // ─── 最后一根K线的显示时间 ────────────────────────────────────────────────────

    private var lastKey: String? = null


    // ═══════════════════════════════════════════════════════════════════════════
    //  公开 API
    // ═══════════════════════════════════════════════════════════════════════════

    /**
     * 绑定品种: 设置所有图表的 symbol/digits，初始化 syncCharts 拓扑
     */
    fun bindSymbol(
        symbol: WtSymbol,
        isTrader: Boolean,
        showStrategy: Boolean
    ) {
        // Every chart, the main one included, first has trading turned off; the main chart is
        // turned back on from isTrader below, so the two blocks must keep this order.
        allCharts.forEach { chart ->
            chart.setCurrentSymbol(symbol)
            chart.setDigits(symbol.digits)
            chart.setChartTradeEnabled(false)
        }
        mainChart.apply {
            setChartTradeEnabled(isTrader)
            setShowStrategy(showStrategy)
        }
        // Indicator charts always have price, position, highest and strategy overlays turned off,
        // whatever the main chart shows.
        indicatorCharts.forEach { chart ->
            chart.isIndicatorChart = true
            chart.showPositions = false
            chart.showHighest = false
            chart.showAskPrice = false
            chart.showStrategy = false
        }
        updateSyncCharts()
    }

    /**
     * 主图标记配置: 是否显示卖价、仓位、挂单位置、挂单、最高最低价
     */
    fun setMainChartFlags(
        showAskPrice: Boolean,
        trade: Boolean,
        octPrice: Boolean,
        woPrice: Boolean,
        highest: Boolean
    ) {
        mainChart.apply {
            setShowAskPrice(showAskPrice)
            setShowPositions(trade)
            setShowOrderPosition(octPrice)
            setShowOrderPending(woPrice)
            setShowHighest(highest)
        }
    }

    /**
     * 统一更新完整 Pipeline
     *
     * @param barData             周期数据
     * @param primaryIndicators   主图指标列表
     * @param secondaryIndicators 副图指标列表 (按索引对应指标图)
     * @param showIndicator2      是否显示副图指标
     * @param isChangeMode        是否模式切换状态 (按模式重新计算 X 轴区间)
     * @param modifyKLine         是否修改过K线 (非日线模式下按K线数量变化平移 X 轴)
     * @param isTrader            构建主图数据时传给 IndicatorChartBuilder
     */
    fun updateCharts(
        barData: BarSeries,
        primaryIndicators: List<BaseIndicator>,
        secondaryIndicators: List<BaseIndicator?>,
        showIndicator2: Boolean,
        isChangeMode: Boolean,
        modifyKLine: Boolean,
        isTrader: Boolean
    ) {
        // 1. 记录更新前的 X 轴范围
        val currentMin = mainChart.xAxis.axisMinimum
        // The range is read before the new data is assigned, so that a K-line change can shift the
        // previous window rather than start a new one.
        val currentMax = mainChart.xAxis.axisMaximum
        // This must run before applyBarData, because it compares against mainChart.wtBarData while
        // that still holds the previous series; modifyKLine is passed in as its isChangeMode flag.
        val xOffset = computeXOffset(barData, modifyKLine)
        // 2. 主图构建
        val primaryData = dataFactory.buildPrimaryData(
            mainChart,
            barData,
            primaryIndicators,
            isTrader
        )
        mainChart.data = primaryData
        val symbol = barData.symbol

        // 3. 指标图逐个处理 (null → 隐藏清空, 非null → 显示+设置)
        updateIndicatorCharts(symbol, secondaryIndicators, showIndicator2)
        // 4. 底部 X 轴显示切换
        setIndicatorAxesEnabled(secondaryIndicators.take(indicatorCharts.size).indexOfLast { it != null } + 1, showIndicator2)
        // This runs after all chart data is set; it also stores lastKey, so the next
        // refreshIfChanged call skips an unchanged time.
        applyBarData(barData)
        // 5. 更新日期轴渲染器
        setupAxisRenderers(barData)
        // 6. 按模式更新 X 轴可视范围
        updateRangeForMode(barData, isChangeMode, modifyKLine, currentMin, currentMax, xOffset)
        // 7. 全局刷新
        invalidateAll()
    }

    /**
     * 重置缩放 — 清除所有图表缩放状态，恢复默认可视范围
     */
    fun resetZoom() {
        val barData = mainChart.wtBarData
        if (barData == null) return
        //日线 不需要重置缩放
        if (barData.chartMode == AppDic.CHART_MODE.DAILY) {
            return
        }
        val totalBars = barData.barCount
        if (totalBars <= 0) return

        // After the viewports are reset, the ratio 60 is saved to AppSp and also applied, so a
        // later applySavedRange rebuilds this same view.
        allCharts.forEach { it.resetViewport() }
        // 重置保存的缩放比例
        AppSp.scalingRatioVertical = 60f
        setXAxisRange(barData, 60f)
        mainChart.resetYAxisSpace()

        invalidateAll()
    }

    /**
     * 启用/禁用所有图表的手势
     */
    fun setGesturesEnabled(enabled: Boolean) {
        allCharts.forEach { it.setGestureEnabled(enabled) }
    }

    /**
     * 最后一根K线的显示时间变化时，重新计算 Y 轴宽度并刷新
     */
    fun refreshIfChanged() {
        val timeText = mainChart.getLastBarTimeText()
        val displayTime = TimeFormatter.maxDisplayTime(timeText)
        // Only a change in the formatted maximum display time triggers work; among the charts,
        // only those whose updateYAxisWidth returns true are redrawn.
        if (displayTime != lastKey) {
            lastKey = displayTime
            allCharts.forEach {
                if (it.updateYAxisWidth()) {
                    it.invalidate()
                }
            }
        }
    }

    /**
     * 清空所有图表数据
     */
    fun clearAll() {
        allCharts.forEach { it.clear() }
    }

    private fun applyBarData(barData: BarSeries) {
        allCharts.forEach { chart ->
            chart.setWtBarData(barData)
            chart.updateYAxisWidth()
        }
        lastKey = TimeFormatter.maxDisplayTime(mainChart.getLastBarTimeText())
    }

    /**
     * Daily mode with a mode change gets a fitted daily range, and daily mode without one is left
     * alone. Other modes use the saved ratio on a mode change, shift the old window by xOffset
     * after a K-line change, and otherwise keep the current axis.
     */
    private fun updateRangeForMode(
        barData: BarSeries,
        choiceChartModeResult: Boolean,
        isPositionChange: Boolean,
        currentMin: Float,
        currentMax: Float,
        xOffset: Float
    ) {
        if (barData.chartMode == AppDic.CHART_MODE.DAILY) {
            if (choiceChartModeResult) {
                updateDailyRange(barData)
            }
        } else {
            if (choiceChartModeResult) {
                applySavedRange(barData)
            } else {
                if (isPositionChange) {
                    setXAxisRangeWithOffset(currentMin, currentMax, xOffset)
                }
            }
        }
    }

    private fun updateDailyRange(barData: BarSeries) {
        // Daily mode derives its scale from the bar count and the chart width ratio, not from the
        // saved ratio.
        val offset = ChartLayoutHelper.computeOffset(barData.barCount, true)
        val scale = ChartLayoutHelper.computeScale(offset, ChartWidthUtils.widthRatio(mainChart))
        setXAxisRange(barData, scale)
    }

    private fun applySavedRange(barData: BarSeries) {
        setXAxisRange(barData, AppSp.scalingRatioVertical)
    }

    private fun setXAxisRange(barData: BarSeries, scalingRatio: Float) {
        // An empty series leaves every axis unchanged.
        if (barData.barCount <= 0) return
        val offset = ChartLayoutHelper.computeOffset(
            barData.barCount,
            barData.chartMode == AppDic.CHART_MODE.DAILY
        )
        val widthRatio = ChartWidthUtils.widthRatio(mainChart)
        // The value from computeOffset goes in as yAxisSpace, and KLINE_OFFSET goes in as offset;
        // the result is applied to every chart, so all of them share one X window.
        val (min, max) = ChartLayoutHelper.computeBounds(
            offset = KLINE_OFFSET,
            scale = scalingRatio,
            yAxisSpace = offset,
            widthRatio = widthRatio,
            hasIndicators = true
        )
        allCharts.forEach { chart ->
            chart.xAxis.axisMinimum = min.toFloat()
            chart.xAxis.axisMaximum = max.toFloat()
        }
    }

    private fun setXAxisRangeWithOffset(
        currentMin: Float,
        currentMax: Float,
        xOffset: Float
    ) {
        // For example, a window of 440..500 with xOffset 3 becomes 443..503 on every chart.
        allCharts.forEach { chart ->
            chart.xAxis.axisMinimum = currentMin + xOffset
            chart.xAxis.axisMaximum = currentMax + xOffset
        }
    }

    private fun setupAxisRenderers(barData: BarSeries) {
        // A new formatter and renderer are built for each chart from the current series, since the
        // date labels come from that series.
        allCharts.forEach { chart ->
            chart.xAxis.valueFormatter = BarDateFormatter(barData)
            chart.xAxisRenderer = DateAxisRenderer(
                chart.viewPortHandler,
                chart.xAxis,
                chart.getTransformer(chart.axisRight.axisDependency),
                barData,
            )
        }
    }

    private fun setIndicatorAxesEnabled(indicatorCount: Int, showIndicator2: Boolean) {
        // When indicators are hidden, target is 0, so only the main chart draws the bottom axis.
        // With target 3, only the third indicator chart does.
        val target = if (showIndicator2) minOf(indicatorCount, indicatorCharts.size) else 0
        // 没有显示指标图时由主图显示底部轴
        mainChart.xAxis.isEnabled = target == 0
        // 指标图底部轴由最后一个显示的指标图显示
        indicatorCharts.forEachIndexed { i,chart ->
            chart.xAxis.isEnabled = i == target - 1
        }
    }

    private fun computeXOffset(
        barData: BarSeries,
        isChangeMode: Boolean
    ): Float {
        // For example, 500 previous bars and 503 new bars give 3; with no previous series, the
        // offset is the full new bar count.
        return if (isChangeMode && mainChart.wtBarData != null) {
            (barData.barCount - (mainChart.wtBarData?.barCount ?: 0)).toFloat()
        } else {
            barData.barCount.toFloat()
        }
    }

    /**
     * 刷新 syncCharts 拓扑: 每个图表同步除自身以外的所有图表
     */
    private fun updateSyncCharts() {
        // Identity comparison leaves out only the chart itself, so with one main chart and two
        // indicator charts each chart syncs with the other two.
        allCharts.forEach { primary ->
            primary.syncCharts = allCharts.filterNot { it === primary }
        }
    }

    /** 全局刷新所有图表 */
    private fun invalidateAll() {
        allCharts.forEach { it.invalidate() }
    }

    /** 更新指标图 — null → 隐藏清空, 非null → 显示+设置 */
    private fun updateIndicatorCharts(
        symbol: WtSymbol,
        newIndicators1: List<BaseIndicator?>,
        show2: Boolean
    ) {
        indicatorCharts.forEachIndexed { index, chart ->
            val list = newIndicators1.getOrNull(index)
            if (show2 && list != null) {
                chart.visibility = View.VISIBLE
                // Chart settings are applied before the indicator data is built for this chart.
                dataFactory.applyChartSettings(chart, list, symbol)
                chart.data = dataFactory.buildIndicatorData(chart, list)
            } else {
                // A hidden chart is also cleared, so it keeps no stale indicator data.
                chart.visibility = View.GONE
                chart.clear()
            }
        }
    }

    private companion object {
        /** X 轴区间计算使用的起始偏移 */
        private const val KLINE_OFFSET = -0.5f
    }
}
