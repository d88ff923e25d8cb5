/*
 * A price chart built on the MPAndroidChart CombinedChart: it swaps both Y axes for clamped custom
 * axes, pins the right axis to a width that fits the widest possible price or bar countdown label,
 * and fits the Y range to the visible X window whenever auto-scale runs. Every constructor ends in
 * initChart, which builds the viewport and trade line controllers first and then hands them to the
 * touch controller along with the drawing controller. The volume, selection, extra component and
 * trade record properties only forward to TradeLineController. Order and strategy levels are plain
 * stored values filled by the three set…Lines methods.
 */
package watt.app.android.view.chart.engine

import android.content.Context
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.Utils

import app.chart.theme.ChartColors
import app.chart.ChartPoint
import app.chart.ClampedYAxis as CustomYAxis
import app.chart.TimeFormatter
import ui.ChartHostCallbacks
import app.indicator.Indicator
import app.chart.marker.CombinedOverlayRenderer
import watt.app.android.MT4Client.TCLoginHelper
import watt.app.android.bean.AppDic
import watt.app.android.bean.BarData
import watt.app.android.bean.WtSymbol
import watt.app.android.bean.WtTradeRecord
import watt.app.android.preference.AppSp
import watt.app.android.view.chart.drawing.DrawController
import watt.app.android.webapi.subscribe.bean.WtStrategy
import kotlin.math.abs

/**
 * Combined chart with custom Y axes that wires up the viewport, trade line,
 * drawing and touch controllers.
 */
class MyCombinedChart : CombinedChart {
    private val palette = ChartColors.getInstance()
    var action: Int = 0
    var orderEntry: Float = 0f
    var orderTakeProfit: Float = 0f
    var orderStopLoss: Float = 0f
    /**
     * strategyEntry is written by both setStrategyLines and setStrategyOrderLines, so whichever of
     * them runs last decides its value.
     */
    var strategyEntry: Float = 0f
        private set
    var strategyTakeProfit: Float = 0f
        private set
    var strategyStopLoss: Float = 0f
        private set
    var strategyUp1: Float = 0f
        private set
    var strategyUp2: Float = 0f
        private set
    var strategyUp3: Float = 0f
        private set
    var strategyDown1: Float = 0f
        private set
    var strategyDown2: Float = 0f
        private set
    var strategyDown3: Float = 0f
        private set
    /**
     * The space used for both spaceTop and spaceBottom of the right axis; it starts at 2 and is
     * replaced by the stored preference in initChart.
     */
    private var axisSpace = 2f
    private lateinit var viewportController: ViewportController
    private lateinit var tradeLineController: TradeLineController
    var hostCallbacks: ChartHostCallbacks? = null
    /**
     * The axis width depends on the symbol's ask text, so each new symbol triggers a new
     * measurement.
     */
    var currentSymbol: WtSymbol? = null
        set(value) {
            field = value
            updateAxisWidth()
        }
    var wtBarData: BarData? = null
    internal var marketSessionOffsetHours: Int? = null
    var indicators: List<Indicator> = emptyList()
    var syncCharts: List<MyCombinedChart> = emptyList()
    var currentPoint: PointF? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    lateinit var drawController: DrawController
        private set
    private lateinit var touchController: TouchController
    var currentStrategy: WtStrategy? = null
    var isChartTradeEnabled: Boolean = false
    var isTradeLineModifying: Boolean = false
    var isShowCrossLine: Boolean = false
        set(value) {
            field = value
            invalidate()
        }
    var isShowCrossY: Boolean = true
    /**
     * Indicator charts force exactly two right-axis labels, while other charts pass five without
     * forcing, which the library treats only as a hint.
     */
    var isIndicatorChart: Boolean = false
        set(value) {
            field = value
            if (value) mAxisRight.setLabelCount(2, true) else mAxisRight.setLabelCount(5)
        }

    /**
     * A new DigitValueFormatter is built for each change, so axis labels follow the new precision
     * from the next draw on.
     */
    var digits: Int = 2
        set(value) {
            field = value
            mAxisRight.valueFormatter = DigitValueFormatter(value)
        }

    var isShowPositions: Boolean = false
    var isShowOrderLines: Boolean = false
    var isShowStrategyLines: Boolean = false
    var isShowStrategyOrderLines: Boolean = false
        private set
    var isShowAskPrice: Boolean = false
    var isShowOrderPending: Boolean = false
    var isShowOrderPosition: Boolean = false
    var isShowStrategy: Boolean = false
    var isShowHighest: Boolean = false
    var isGestureEnabled = true

    constructor(context: Context) : super(context) {
        initChart()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initChart()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initChart()
    }

    fun getSelectedComponent(): ChartComponent? {
        return tradeLineController.selectedComponent
    }

    fun isTradeLineShown(): Boolean = tradeLineController.isShown

    /**
     * Returns 0 without a symbol, and getBarTimeLabel treats 0 as having no server time.
     */
    fun getServerTimeSec(): Long {
        val symbol = currentSymbol ?: return 0L
        return symbol.liveServerNowSec
    }

    /**
     * Yields null unless the data is in kline mode with at least one bar, a symbol is set, the
     * user is logged in, server time is positive and the session is not known to be closed.
     * Otherwise TimeFormatter formats the time left in the last bar from its open time, the bar
     * period and the current server second.
     */
    fun getBarTimeLabel(): String? {
        val bars = wtBarData ?: return null
        val symbol = currentSymbol ?: return null
        if (bars.mode != AppDic.CHART_MODE.KLINE || bars.count <= 0) {
            return null
        }
        if (!TCLoginHelper.isLoggedIn()) {
            return null
        }
        val nowServerSec = getServerTimeSec()
        if (nowServerSec <= 0L) {
            return null
        }
        // an unknown session state still shows the label
        if (TradingSessionChecker.isOpen(nowServerSec, symbol.sessions) == false) {
            return null
        }
        // count has been checked to be above zero, so count - 1 addresses the newest bar.
        val lastBarTime = bars.times[bars.count - 1]
        return TimeFormatter.formatRemaining(lastBarTime, bars.period, nowServerSec)
    }

    /**
     * These properties read and write TradeLineController directly, so they only work once
     * initChart has created it.
     */
    var currentVolume: Double
        get() = tradeLineController.getVolume()
        set(value) { tradeLineController.setVolume(value) }

    var selectedComponentsIndex: Int
        get() = tradeLineController.selectedIndex
        set(value) { tradeLineController.setSelectedIndex(value) }

    var extraComponents: ArrayList<ChartComponent>
        get() = tradeLineController.getExtraComponents()
        set(value) { tradeLineController.setExtraComponents(value) }

    var tradeRecordList: List<WtTradeRecord>
        get() = tradeLineController.getTradeLineList()
        set(value) { tradeLineController.setTradeLineList(value) }

    fun setNewPendingIsBuy(value: Boolean) {
        tradeLineController.setNewPendingIsBuy(value)
    }

    /**
     * The X axis always spans the whole data set, while each Y axis spans only the bars between
     * lowestVisibleX and highestVisibleX; a side with no range gets NaN for its bounds. Without
     * data, nothing changes.
     */
    private fun updateAxisRange() {
        data ?: return
        mXAxis.calculate(data.xMin, data.xMax)

        val minMaxValues = YRangeCalculator.getYRange(data, lowestVisibleX, highestVisibleX)
        val leftRange = minMaxValues.first
        val rightRange = minMaxValues.second

        mAxisLeft.calculate(leftRange?.min ?: Float.NaN, leftRange?.max ?: Float.NaN)
        mAxisRight.calculate(rightRange?.min ?: Float.NaN, rightRange?.max ?: Float.NaN)
    }

    private fun initChart() {
        // The axes are replaced before the renderers are built, so each renderer holds the custom
        // axis rather than the default one.
        mAxisLeft = CustomYAxis(YAxis.AxisDependency.LEFT)
        mAxisRight = CustomYAxis(YAxis.AxisDependency.RIGHT)

        mAxisRendererLeft = YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer)
        mAxisRendererRight = YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer)

        viewportController = ViewportController(this)
        tradeLineController = TradeLineController(this)

        if (!isIndicatorChart) {
            axisSpace = AppSp.getYAxisSpace()
        }

        setNoDataText("")
        description.isEnabled = false

        setBackgroundColor(palette.background)

        setDrawGridBackground(false)
        setDrawBarShadow(false)

        // Later entries draw on top, so bars sit underneath and scatter points end up above
        // candles and lines.
        drawOrder = arrayOf<CombinedChart.DrawOrder>(
            CombinedChart.DrawOrder.BAR,
            CombinedChart.DrawOrder.CANDLE,
            CombinedChart.DrawOrder.LINE,
            CombinedChart.DrawOrder.SCATTER
        )

        mLegend.isEnabled = false

        // Only the right axis shows labels, but updateAxisRange still computes a range for the
        // left axis.
        mAxisLeft.isEnabled = false
        setDoubleTapToZoomEnabled(false)
        setDragEnabled(false)
        setScaleEnabled(false)
        // With auto-scale on, the library calls the autoScale override on each draw, which refits
        // the Y range as the visible window moves.
        setAutoScaleMinMaxEnabled(true)

        renderer = CombinedOverlayRenderer(this)
        setMinOffset(0f)
        setExtraOffsets(0f, 12f, 0f, 12f)

        mAxisRight.gridColor = palette.grid
        mAxisRight.setAxisLineColor(palette.grid)
        mAxisRight.textColor = palette.text
        mAxisRight.spaceTop = axisSpace
        mAxisRight.spaceBottom = axisSpace
        mAxisRight.setLabelCount(5)
        mXAxis.position = XAxis.XAxisPosition.BOTTOM
        mXAxis.setGridColor(palette.grid)
        mXAxis.setAxisLineColor(palette.grid)
        mXAxis.textColor = palette.text

        // drawController is created before touchController because the touch controller takes it,
        // together with the other two controllers.
        drawController = DrawController(this)
        touchController = TouchController(
            this,
            viewportController,
            tradeLineController,
            drawController
        )
    }

    /**
     * Sizes the right axis for the ask text with a leading minus and every digit replaced by the
     * widest digit, plus xOffset on each side, or for the countdown label plus 16dp if that is
     * wider. For example, if '8' were widest, "1.2345" would be measured as "-8.8888". Returns
     * true only when the width moves by 0.5dp or more. It returns false when there is no symbol,
     * the ask is zero or its text is "--".
     */
    fun updateAxisWidth(): Boolean {
        val symbol = currentSymbol ?: return false
        val bid = symbol.askString
        if (symbol.wtSymbolMarket.currentQuote.ask == 0.0 || bid == "--") {
            return false
        }

        paint.textSize = mAxisRight.textSize
        paint.typeface = mAxisRight.typeface

        // widest digit glyph in the current paint
        val widestDigit = ('0'..'9').reduce { acc, c -> if (paint.measureText(acc.toString()) < paint.measureText(c.toString())) c else acc }

        var width = paint.measureText("-$bid".map { char -> if (char.isDigit()) widestDigit else char }.joinToString(""))     // pad maximum width
        width += mAxisRight.xOffset * 2
        var barTimeText: CharSequence? = TimeFormatter.maxDisplayTime(getBarTimeLabel())
        barTimeText?.let { text ->
            paint.textSize = Utils.convertDpToPixel(10f)
            paint.typeface = null
            val widestTimeDigit = ('0'..'9').reduce { acc, c -> if (paint.measureText(acc.toString()) < paint.measureText(c.toString())) c else acc }
            width = maxOf(width, paint.measureText(text.map { char -> if (char.isDigit()) widestTimeDigit else char }.joinToString("")) + Utils.convertDpToPixel(16f))
        }
        // The result is converted to dp because the axis min and max widths are given in dp.
        val yAxisWidth = Utils.convertPixelsToDp(width)

        // Setting the min and max width to the same value pins the axis at exactly that width.
        if (abs(mAxisRight.minWidth - yAxisWidth) < 0.5f && abs(mAxisRight.maxWidth - yAxisWidth) < 0.5f) {
            return false
        }
        mAxisRight.minWidth = yAxisWidth
        mAxisRight.maxWidth = yAxisWidth
        return true
    }

    fun refreshViewport() {
        viewportController.refresh()
    }

    /**
     * Replaces the library's auto-scale: ranges are recomputed first, so the offsets that follow
     * are based on the new label values.
     */
    override fun autoScale() {
        updateAxisRange()
        calculateOffsets()
    }

    override fun calcMinMax() {
        if (isAutoScaleMinMaxEnabled) {
            updateAxisRange()
        } else {
            super.calcMinMax()
        }
    }

    /**
     * A second pass runs when the viewport controller reports that offsets changed; the
     * isInitialized check covers calls made before initChart has created the controller.
     */
    override fun calculateOffsets() {
        super.calculateOffsets()
        // recalculate when the viewport controller asks for it
        if (::viewportController.isInitialized && viewportController.needsOffsets()) {
            super.calculateOffsets()
        }
    }

    override fun computeScroll() {
        super.computeScroll()
        // Runs after the library's scroll step, so the controller sees the already advanced fling
        // position.
        viewportController.onScroll()
    }

    /** Redraws this chart and the charts synced to it. */
    fun invalidateAll() {
        invalidate()
        syncCharts.forEach { it.invalidate() }
    }

    fun refreshTradeLines() {
        tradeLineController.refresh()
    }

    fun placeOrder(isBuy: Boolean) {
        // Zero for every level is the value passed when no level is given.
        placeOrderWithLevels(isBuy, 0f, 0f, 0f)
    }

    fun placeOrderWithLevels(isBuy: Boolean, entry: Float, takeProfit: Float, stopLoss: Float) {
        tradeLineController.placeOrder(isBuy, entry, takeProfit, stopLoss)
    }

    /**
     * Converts a touch position in pixels into X and Y values through the right-axis transformer;
     * the pooled MPPointD goes back to its pool once its values are copied.
     */
    fun getPointValue(x: Float, y: Float): ChartPoint? {
        val t = mRightAxisTransformer ?: return null
        val ret = t.getValuesByTouchPoint(x, y)
        return ChartPoint(ret.x, ret.y).also { MPPointD.recycleInstance(ret) }
    }

    fun resetTradeLines() {
        tradeLineController.reset()
    }

    /**
     * Stores zero in the preference as well, so a later setYAxisSpace also reads zero;
     * notifyDataSetChanged makes the new padding apply to the Y range.
     */
    fun hideYAxisSpace() {
        if (isIndicatorChart) return
        axisSpace = 0f
        mAxisRight.spaceTop = 0f
        mAxisRight.spaceBottom = axisSpace
        AppSp.setYAxisSpace(axisSpace)
        notifyDataSetChanged()
        invalidate()
    }

    /**
     * Reloads the padding from the preference but only invalidates, without notifyDataSetChanged.
     */
    fun setYAxisSpace() {
        if (isIndicatorChart) return
        axisSpace = AppSp.getYAxisSpace()
        mAxisRight.spaceTop = axisSpace
        mAxisRight.spaceBottom = axisSpace
        invalidate()
    }

    fun setCurrentDrawType(currentDrawType: Int) {
        touchController.setDrawType(currentDrawType)
    }

    fun setSelectedDrawComponent(selectedIndex: Int) {
        drawController.setSelectedIndex(selectedIndex)
    }

    /**
     * Stores the flag and prices only; nothing here redraws the chart.
     */
    fun setOrderLines(show: Boolean, entry: Float, takeProfit: Float, stopLoss: Float) {
        isShowOrderLines = show
        orderEntry = entry
        orderTakeProfit = takeProfit
        orderStopLoss = stopLoss
    }

    fun setStrategyLines(
        show: Boolean,
        entry: Float,
        up1: Float,
        up2: Float,
        up3: Float,
        down1: Float,
        down2: Float,
        down3: Float
    ) {
        // Overwrites the entry that setStrategyOrderLines may have stored and does not redraw.
        isShowStrategyLines = show
        strategyEntry = entry
        strategyUp1 = up1; strategyUp2 = up2; strategyUp3 = up3
        strategyDown1 = down1; strategyDown2 = down2; strategyDown3 = down3
    }

    fun setStrategyOrderLines(show: Boolean, entry: Float, takeProfit: Float, stopLoss: Float) {
        // Shares strategyEntry with setStrategyLines and, like it, does not redraw.
        isShowStrategyOrderLines = show
        strategyEntry = entry
        strategyTakeProfit = takeProfit
        strategyStopLoss = stopLoss
    }

    companion object {}
}
