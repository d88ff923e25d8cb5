/*
 * Draws custom overlays on a combined candle/line chart: high/low value tags, the latest price
 * line with order and strategy levels (handed to LevelLineRenderer), a two-colour band between the
 * LINE_AREA1 and LINE_AREA2 line sets, auto trend lines from AutoTrendIndicator, and a Fibonacci
 * retracement from the AUTO_FIB scatter set. draw() runs these in a fixed order, so later layers
 * paint over earlier ones. drawIndicatorBars() is a separate entry point that fills SuperTrend
 * state runs. Every value goes through the chart's Transformer to become a pixel. The Paint, path
 * and pointBuffer fields are reused across calls, so one instance should not draw two canvases at
 * the same time.
 */
package app.chart.overlay

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.Utils
import kotlin.math.max
import kotlin.math.min
import app.chart.theme.ChartColors
import app.trend.TrendLine
import watt.app.android.indicator.indicator.AutoTrendIndicator
import watt.app.android.indicator.indicator.IndicatorBufferParam
import watt.app.android.indicator.indicator.SuperTrendIndicator
import watt.app.android.indicator.trend.AutoTrendRole
import watt.app.android.indicator.trend.AutoTrendStatus
import watt.app.android.utils.DecimalFormatHelper
import watt.app.android.utils.DimenUtils
import watt.app.android.utils.NumberFormatUtils
import watt.app.android.view.chart.engine.MyCombinedChart

/**
 * K 线图表上自绘的覆盖层渲染器，负责：
 * - 两条 `LINE_AREA` 曲线及其之间的填充区；
 * - SuperTrend 状态着色面积；
 * - 自动趋势线；
 * - 自动斐波那契回撤线；
 * - 最高/最低价标签；
 * - 最新价格线、圆点与持仓/策略辅助线（委托 [LevelLineRenderer]）。
 */
class ChartOverlayRenderer(private val chart: MyCombinedChart) {

    companion object {
        /**
         * Data set labels are looked up with case ignored, because getDataSetByLabel is called
         * with true.
         */
        private const val LINE_AREA1 = "LINE_AREA1"
        private const val LINE_AREA2 = "LINE_AREA2"
        private const val AUTO_FIB = "AUTO_FIB"
    }

    /**
     * Shared theme colour source for tags, Fibonacci lines, trend lines and SuperTrend fills.
     */
    private val colors = ChartColors.getInstance()
    /**
     * Its content rectangle is used for clipping and to decide which side of a point a value tag
     * goes on.
     */
    private val viewPortHandler = chart.viewPortHandler

    // 价格线、订单/策略参考线、圆点的绘制委托
    private val lineDrawer = LevelLineRenderer(chart)

    // ---- 最高/最低价标签画笔 ----
    private val textPaint = Paint().apply {
        // This paint also strokes the short tick drawn beside each tag, so the tick and its text
        // always share a colour.
        textSize = Utils.convertDpToPixel(10f)
    }
    /**
     * Moves the text baseline down so the label sits level with its tick line.
     */
    private val labelOffsetY = Utils.convertDpToPixel(3f)
    /**
     * The tick is 10dp long, and the label starts 12dp from the point, which leaves a 2dp gap
     * after the tick.
     */
    private val lineLength = Utils.convertDpToPixel(10f)

    // ---- 轮廓画笔 ----
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Shared by every trend line. drawTrendLine sets colour, width, path effect and alpha
        // again for each line, so nothing carries over from the previous line.
        style = Paint.Style.STROKE
    }
    /**
     * 10px dash and 7px gap, used only for BROKEN trend lines.
     */
    private val dashEffect = DashPathEffect(floatArrayOf(10f, 7f), 0f)

    // ---- 自绘柱形画笔 ----
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Shared by every SuperTrend run. drawBarSegment sets its colour and alpha again for each
        // run.
        style = Paint.Style.FILL
    }
    // ---- drawBarSegment 路径缓存（避免每帧每段 new Path） ----
    private val path = Path()
    // 取点缓存 —— 复用，避免每段每点 new FloatArray
    private val pointBuffer = FloatArray(2)

    /**
     * 绘制覆盖元素 —— 最高/最低、最新价格线与持仓/策略线、两条 LINE_AREA 之间的填充区、自动趋势线、自动斐波那契。
     */
    fun draw(canvas: Canvas) {
        // Indicator charts skip all overlays. The order matters: tags and price lines go down
        // first, then the band, then trend lines, with Fibonacci on top.
        if (!chart.isIndicatorChart) {
            // ① 最高/最低标签、最新价格线、持仓/策略辅助线
            drawLatestValues(canvas)

            // ② 两条 LINE_AREA 之间的填充区
            val lineData = chart.lineData
            val lineArea1 = lineData?.getDataSetByLabel(LINE_AREA1, true) as? LineDataSet
            val lineArea2 = lineData?.getDataSetByLabel(LINE_AREA2, true) as? LineDataSet
            // Both sets must exist and be LineDataSet, otherwise no band is drawn.
            if (lineArea1 != null && lineArea2 != null) {
                val entries1 = lineArea1.values
                val entries2 = lineArea2.values
                // Both curves are mapped with lineArea1's axis transformer.
                val transformer = chart.getTransformer(lineArea1.axisDependency)
                // Which set is passed as "lower" only decides which colour it owns. Which curve is
                // really on top is checked per point in pickByYOrder.
                drawAreaBetween(canvas, entries1, entries2, transformer, lineArea1.color, lineArea2.color)
            }

            // ③ 自动趋势线
            drawTrendLines(canvas)

            // ④ 自动斐波那契
            val scatterData = chart.scatterData
            val autoFibDataSet = scatterData?.getDataSetByLabel(AUTO_FIB, true) as? ScatterDataSet
            if (autoFibDataSet != null) {
                val entries = autoFibDataSet.values
                // Fibonacci points are always mapped on the right axis, whatever axis the scatter
                // set itself uses.
                val transformer = chart.getTransformer(chart.axisRight.axisDependency)
                drawFibonacci(canvas, entries, transformer)
            }
        }
    }

    /**
     * 自绘 SuperTrend 状态着色面积。
     *
     * 在当前可见 X 区间（左右各外扩一根）内，把同一状态的连续 run 以 alpha 填充绘出。
     */
    fun drawIndicatorBars(canvas: Canvas) {
        // Returns without drawing if there is no SuperTrend indicator, no bar data, or no opens or
        // closes.
        if (!chart.isIndicatorChart) {
            val superTrend = chart.indicators.filterIsInstance<SuperTrendIndicator>().firstOrNull() ?: return
            // 取 opens/closes
            val data = chart.wtBarData ?: return
            val opens = data.opens ?: return
            val closes = data.closes ?: return

            // 取各数组长度与柱数中的最小值，避免索引越界
            val count = minOf(superTrend.getValues().size, opens.size, closes.size, data.barCount)
            if (count <= 0) return

            // 主图右轴 transformer
            val transformer = chart.getTransformer(chart.axisRight.axisDependency)

            // 当前视野左右各外扩 1 根作为展开边界
            val bufferCount = 1
            // Example: visible x 100.4..160.7 is truncated to 100 and 160, then widened to
            // 99..161, and 161 is capped at count-1. The extra bar on each side keeps runs that
            // cross the view edge continuous.
            val loopStart = max(0, chart.lowestVisibleX.toInt() - bufferCount)
            val loopEnd = minOf(count - 1, chart.highestVisibleX.toInt() + bufferCount)
            // Happens when the view lies wholly past the data, for example when lowestVisibleX is
            // beyond count.
            if (loopStart > loopEnd) return

            // 裁剪到内容区，逐个绘制展开边界内的连续 run
            canvas.save()
            // Clipping keeps the extra bar and the half-bar extensions inside the content area.
            // restore() below undoes this clip.
            canvas.clipRect(
                viewPortHandler.contentLeft(),
                viewPortHandler.contentTop(),
                viewPortHandler.contentRight(),
                viewPortHandler.contentBottom()
            )
            // Each run carries start, end and direction. drawBarSegment turns one run into one
            // filled polygon.
            val runs = superTrend.getFillRuns(loopStart, loopEnd, opens, closes)

            runs.forEach { run ->
                drawBarSegment(canvas, transformer, superTrend, opens, closes, run)
            }

            canvas.restore()
        }
    }

    // ===== 最新价 / 圆点 / 策略绘制 =====

    /**
     * 绘制最高/最低标签 + 最新价格线 + 圆点 + 持仓辅助线。
     */
    private fun drawLatestValues(canvas: Canvas) {
        // 优先使用主图蜡烛数据，否则使用折线数据
        val candleData = chart.candleData
        // Candle data wins whenever it exists. If the first candle set is hidden, nothing is drawn
        // and line data is not tried.
        if (candleData != null) {
            // xMax is used as the index of the latest bar. For example, xMax 299.0 gives lastIndex
            // 299.
            val totalCount = candleData.xMax
            val candleDataSet = candleData.getDataSetByIndex(0) as? CandleDataSet
            if (candleDataSet != null && candleDataSet.isVisible) {
                val transformer = chart.getTransformer(candleDataSet.axisDependency)
                // 最高/最低标签
                drawExtremeMarkers(canvas, transformer, candleDataSet.values)
                val lastIndex = totalCount.toInt()
                // Looks up the entry whose x is closest to lastIndex, or gets null if there is
                // none.
                val entry = candleDataSet.getEntryForXValue(lastIndex.toFloat(), 0f)
                if (entry != null) {
                    // The close of the latest candle anchors both the price line and the helper
                    // lines. Candles get no dot.
                    val price = entry.close
                    // 最新价格线
                    lineDrawer.drawLastPriceLine(canvas, transformer, lastIndex, price)
                    // 持仓/策略辅助线
                    drawPriceLines(canvas, transformer, lastIndex, price)
                }
            }
        } else {
            // The line fallback stops quietly if there is no line data, the first set is not a
            // LineDataSet, or it is hidden.
            val lineData = chart.lineData ?: return
            val totalCount = lineData.xMax
            val lineDataSet = lineData.getDataSetByIndex(0) as? LineDataSet ?: return
            if (!lineDataSet.isVisible) return
            val transformer = chart.getTransformer(lineDataSet.axisDependency)
            // 最高/最低标签
            drawExtremeMarkers(canvas, transformer, lineDataSet.values)
            val lastIndex = totalCount.toInt()
            val lastX = lastIndex.toFloat()
            // 用整数 x 取价
            val lastEntry = lineDataSet.getEntryForXValue(lastX, 0f)
            if (lastEntry != null) {
                val price = lastEntry.y
                // 最新价格线
                lineDrawer.drawLastPriceLine(canvas, transformer, lastIndex, price)
                // 最新点在可见区间内时画圆点
                if (lastIndex >= chart.lowestVisibleX.toInt() && lastIndex <= chart.highestVisibleX.toInt()) {
                    lineDataSet.getEntryForXValue(lastX, 0f)?.let { entry ->
                        lineDrawer.drawDot(canvas, transformer, lastIndex, entry.y)
                    }
                }
                // 持仓/策略辅助线
                drawPriceLines(canvas, transformer, lastIndex, price)
            }
        }
    }


    /**
     * 持仓/策略辅助线。
     */
    private fun drawPriceLines(
        canvas: Canvas,
        transformer: com.github.mikephil.charting.utils.Transformer,
        index: Int,
        lastClose: Float
    ) {
        // Each flag is checked on its own, so several kinds of lines can appear together. Later
        // calls draw on top of earlier ones.
        if (chart.isShowAskPrice) {
            val currentSymbol = chart.currentSymbol
            if (currentSymbol != null) {
                // The current ask comes from the live quote and is drawn together with lastClose
                // for reference.
                val currentAsk = currentSymbol.wtSymbolMarket.currentQuote.ask
                lineDrawer.drawHorizontalLine(canvas, transformer, index, currentAsk.toFloat(), lastClose)
            }
        }
        if (chart.isShowOrderLines) {
            lineDrawer.drawOrderLevels(canvas, transformer, index, chart.orderEntry, chart.orderTakeProfit, chart.orderStopLoss)
        }
        // The strategy entry, take-profit and stop-loss values are also used by
        // isShowStrategyOrderLines further down.
        if (chart.isShowStrategyLines) {
            lineDrawer.drawResistanceSupport(canvas, transformer, index,
                chart.strategyEntry, chart.strategyTakeProfit, chart.strategyStopLoss,
                chart.strategyUp1, chart.strategyUp2, chart.strategyUp3,
                chart.strategyDown1, chart.strategyDown2, chart.strategyDown3)
        }
        if (chart.isShowStrategy) {
            val currentStrategy = chart.currentStrategy
            if (currentStrategy != null) {
                lineDrawer.drawStrategyLevels(canvas, transformer, index, currentStrategy)
            }
        }
        if (chart.isShowStrategyOrderLines) {
            lineDrawer.drawTradeStrategyLevels(canvas, transformer, index,
                chart.strategyEntry, chart.strategyTakeProfit, chart.strategyStopLoss)
        }
    }

    // ===== 斐波那契回撤线 =====

    /**
     * 自动斐波那契 —— 取数据集中 x 最小与最大的两点，绘制斐波那契回撤线。
     */
    private fun drawFibonacci(
        canvas: Canvas,
        entries: List<Entry>,
        transformer: com.github.mikephil.charting.utils.Transformer
    ) {
        // Needs at least two points. With repeated x values, minByOrNull and maxByOrNull keep the
        // first match.
        if (entries.size < 2) return
        val startEntry = entries.minByOrNull { it.x } ?: return
        val endEntry = entries.maxByOrNull { it.x } ?: return
        // Two points with the same x give no horizontal span, so nothing is drawn.
        if (startEntry.x == endEntry.x) return

        // 斐波那契水平线关键点
        val fibLevels = floatArrayOf(1.0f, 0.786f, 0.618f, 0.5f, 0.382f, 0.236f, 0.0f)
        val fibColors = intArrayOf(
            0xFF2195F2.toInt(),
            0xFF9B27AF.toInt(),
            0xFF64B5F6.toInt(),
            0xFF009688.toInt(),
            0xFF4CAF50.toInt(),
            0xFF81C784.toInt(),
            0xFFF44336.toInt()
        )

        // 两点坐标转像素
        val p1 = floatArrayOf(startEntry.x, startEntry.y)
        val p2 = floatArrayOf(endEntry.x, endEntry.y)
        transformer.pointValuesToPixel(p1)
        transformer.pointValuesToPixel(p2)

        // 斐波那契区域的 X 轴范围（从最小 X 到 contentRight，使线条延伸至屏幕右侧）
        val fibRect = RectF(
            min(p1[0], p2[0]),
            min(p1[1], p2[1]),
            viewPortHandler.contentRight(),
            max(p1[1], p2[1])
        )

        // 画主斜线
        val linePath = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = Utils.convertDpToPixel(1f)
            pathEffect = DashPathEffect(floatArrayOf(10f, 7f), 0f)
            color = colors.chartInfoFibLine
        }
        // 直接画连接线
        canvas.drawLine(p1[0], p1[1], p2[0], p2[1], linePath)

        // 画层级标签与线条
        val yLevels = FloatArray(fibLevels.size)
        // Prices and pixel y values are interpolated with the same linear formula. Example: start
        // 110, end 100 gives dPrice 10, so level 0.618 becomes 110 − 0.382×10 = 106.18.
        val dPrice = startEntry.y - endEntry.y
        val dY = p1[1] - p2[1]

        fibLevels.forEachIndexed { i, level ->
            val targetY = p1[1] - ((1f - level) * dY)
            yLevels[i] = targetY
            val targetPrice = startEntry.y - ((1f - level) * dPrice)

            val p = Paint().apply {
                style = Paint.Style.STROKE
                strokeWidth = Utils.convertDpToPixel(1f)
                color = fibColors[i]
            }
            canvas.drawLine(fibRect.left, targetY, fibRect.right, targetY, p)

            // 绘制水平层级标签
            val label = "${DecimalFormatHelper.formatFixedRounded((level * 100).toDouble(), 1)}  (${DecimalFormatHelper.formatFixedRounded(targetPrice.toDouble(), chart.digits)})"
            val tp = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = fibColors[i]
                textSize = DimenUtils.spToPx(chart.context, 10f)
            }
            // 标签放在斐波那契线的左部
            canvas.drawText(label, fibRect.left + Utils.convertDpToPixel(5f), targetY - Utils.convertDpToPixel(2f), tp)
        }

        // 填充矩形
        for (i in 0 until yLevels.size - 1) {
            val p = Paint().apply {
                style = Paint.Style.FILL
                color = fibColors[i + 1]
                // Alpha must be set after color, because setting color also replaces the alpha.
                alpha = 40
            }
            val segmentRect = RectF(
                fibRect.left,
                min(yLevels[i], yLevels[i + 1]),
                fibRect.right,
                max(yLevels[i], yLevels[i + 1])
            )
            canvas.drawRect(segmentRect, p)
        }
    }

    // ===== 趋势线 =====

    private fun drawTrendLines(canvas: Canvas) {
        // Only the first AutoTrendIndicator on the chart is used.
        val indicator = chart.indicators.filterIsInstance<AutoTrendIndicator>().firstOrNull() ?: return
        if (indicator.trendLines.isEmpty()) return

        // 用右轴 transformer 映射主图价格
        val transformer = chart.getTransformer(chart.axisRight.axisDependency)

        // 裁剪到主图内容区
        canvas.save()
        // Extended lines can reach past the view, so drawing is clipped to the content area.
        canvas.clipRect(
            viewPortHandler.contentLeft(), viewPortHandler.contentTop(),
            viewPortHandler.contentRight(), viewPortHandler.contentBottom()
        )

        // BROKEN lines are dropped unless showBrokenLines is set. Sorting by rank draws BROKEN
        // first, then BREAK_PENDING, with ACTIVE on top. The sort is stable, so lines of the same
        // status keep their order.
        indicator.trendLines
            .filter { indicator.showBrokenLines || it.status != AutoTrendStatus.BROKEN }
            .sortedWith(compareBy { it.status.rank() })
            .forEach { drawTrendLine(canvas, transformer, it) }

        canvas.restore()
    }

    private fun drawTrendLine(
        canvas: Canvas,
        transformer: com.github.mikephil.charting.utils.Transformer,
        line: TrendLine
    ) {
        // All x values here are bar indices, in the same units as the visible range.
        val left = chart.lowestVisibleX
        val right = chart.highestVisibleX
        val anchor1X = line.anchor1Index.toFloat()
        // Example: anchors 40 and 80, view 60..120. An extendable ACTIVE line ends at 120. A
        // BROKEN line confirmed at 95 ends at 95, or at 80 if it has no confirmation index.
        val rightX = when {
            line.status == AutoTrendStatus.BROKEN -> (line.breakConfirmedIndex ?: line.anchor2Index).toFloat()
            line.allowExtend -> max(right, line.anchor2Index.toFloat())
            else -> line.anchor2Index.toFloat()
        }
        val startX = max(anchor1X, left)
        // Extendable lines that are not BROKEN are not capped at the right edge; the clip trims
        // them instead. All other lines stop at the right edge.
        val endX = if (line.allowExtend && line.status != AutoTrendStatus.BROKEN) rightX else min(rightX, right)
        // Returns for a segment wholly outside the view, such as anchor2 80 when the view starts
        // at 100.
        if (endX <= startX) return
        // Prices are taken from the line at the clipped ends, so the shortened segment keeps the
        // same slope.
        val p1 = floatArrayOf(startX, line.priceAt(startX.toDouble()).toFloat())
        val p2 = floatArrayOf(endX, line.priceAt(endX.toDouble()).toFloat())
        transformer.pointValuesToPixel(p1)
        transformer.pointValuesToPixel(p2)
        // SUPPORT lines use the rise colour and all other roles use the down colour.
        val color = if (line.role == AutoTrendRole.SUPPORT)
            IndicatorBufferParam.COLOR.COLOR_RISE else IndicatorBufferParam.COLOR.COLOR_DOWN
        strokePaint.color = colors.getColor(color)
        strokePaint.strokeWidth = Utils.convertDpToPixel(line.scale.strokeWidthDp)
        strokePaint.pathEffect = if (line.status == AutoTrendStatus.BROKEN) dashEffect else null
        // Set after color, because the colour assignment replaces the alpha.
        strokePaint.alpha = line.status.strokeAlpha
        canvas.drawLine(p1[0], p1[1], p2[0], p2[1], strokePaint)
    }

    /**
     * The when covers every status and has no else, so adding a new status will not compile until
     * it gets a rank.
     */
    private fun AutoTrendStatus.rank(): Int = when (this) {
        AutoTrendStatus.BROKEN -> 0
        AutoTrendStatus.BREAK_PENDING -> 1
        AutoTrendStatus.ACTIVE -> 2
    }

    // ===== 主图 LINE_AREA 填充区 =====

    /**
     * 在可见区间 [chart.lowestVisibleX, chart.highestVisibleX] 内绘制两条曲线，
     * 并按两线 Y 值的上下关系分段填充两线之间的区域（遇到 NaN 时断开）。
     */
    private fun drawAreaBetween(
        canvas: Canvas,
        lower: List<Entry>,
        upper: List<Entry>,
        transformer: com.github.mikephil.charting.utils.Transformer,
        lowerColor: Int,
        upperColor: Int
    ) {
        if (lower.isEmpty() || upper.isEmpty()) return

        // Visible x is turned into list positions by subtracting the first entry's x. Example:
        // baseX 10 and a view of 25.3..60.9 give positions 15..50, capped by the shorter list.
        val baseX = lower[0].x
        val start = max(0, (chart.lowestVisibleX - baseX).toInt())
        val end = minOf((chart.highestVisibleX - baseX).toInt(), minOf(lower.lastIndex, upper.lastIndex))
        if (start > end) return

        // One stroke paint serves both curves. drawLinePath sets its colour before each curve.
        val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = Utils.convertDpToPixel(1f)
        }
        drawLinePath(canvas, transformer, lower, start, end, lowerColor, linePaint)
        drawLinePath(canvas, transformer, upper, start, end, upperColor, linePaint)

        // 按两条线的 Y 哪条更大，分段填充对应颜色 - 忽略 NaN
        var pendingIdx = -1
        for (i in start..end) {
            val valid = !lower[i].y.isNaN() && !upper[i].y.isNaN()
            if (valid && pendingIdx == -1) {
                pendingIdx = i
            }
            if (!valid && pendingIdx != -1) {
                fillBetweenRange(canvas, transformer, lower, upper, pendingIdx, i - 1, lowerColor, upperColor)
                pendingIdx = -1
            }
        }
        // Flushes the run that is still open when the visible range ends.
        if (pendingIdx != -1) {
            fillBetweenRange(canvas, transformer, lower, upper, pendingIdx, end, lowerColor, upperColor)
        }
    }

    /**
     * 在点位索引范围内按颜色分块填充（基于上下关系切换颜色）
     */
    private fun fillBetweenRange(
        canvas: Canvas,
        transformer: com.github.mikephil.charting.utils.Transformer,
        lower: List<Entry>,
        upper: List<Entry>,
        start: Int,
        end: Int,
        lowerColor: Int,
        upperColor: Int
    ) {
        // A run of one point has no area and is skipped.
        if (start >= end) return
        var segStart = start
        var currentColor = pickByYOrder(lower, upper, start, lowerColor, upperColor)

        for (i in start + 1..end) {
            val color = pickByYOrder(lower, upper, i, lowerColor, upperColor)
            // The closing segment includes point i, and the next segment starts at i, so adjacent
            // colours meet with no gap. Example: A at 15..17 and B at 18..20 fill 15..18 in A and
            // 18..20 in B.
            if (color != currentColor) {
                fillAreaPath(canvas, transformer, lower, upper, segStart, i, currentColor)
                segStart = i
                currentColor = color
            }
        }
        fillAreaPath(canvas, transformer, lower, upper, segStart, end, currentColor)
    }

    /**
     * 选取颜色（根据两条线在该点的 Y 值比较返回对应颜色）
     */
    private fun pickByYOrder(lower: List<Entry>, upper: List<Entry>, i: Int, lowerColor: Int, upperColor: Int): Int {
        // Ties go to lowerColor, so equal values never cause a colour switch.
        return if (lower[i].y >= upper[i].y) lowerColor else upperColor
    }

    /**
     * 绘制一条曲线的路径（遇到 NaN 时断开）
     */
    private fun drawLinePath(
        canvas: Canvas,
        transformer: com.github.mikephil.charting.utils.Transformer,
        entries: List<Entry>,
        start: Int,
        end: Int,
        color: Int,
        paint: Paint
    ) {
        paint.color = color
        val path = Path()
        var inSegment = false
        for (i in start..end) {
            val entry = entries[i]
            // A NaN ends the current polyline, and the next valid point opens a new one with
            // moveTo. A lone valid point between NaNs draws nothing visible.
            if (entry.y.isNaN()) {
                if (inSegment) canvas.drawPath(path, paint)
                path.reset()
                inSegment = false
            } else {
                val p = floatArrayOf(entry.x, entry.y)
                transformer.pointValuesToPixel(p)
                if (!inSegment) path.moveTo(p[0], p[1]) else path.lineTo(p[0], p[1])
                inSegment = true
            }
        }
        if (inSegment) canvas.drawPath(path, paint)
    }

    /**
     * 绘制两条线之间的填充路径
     */
    private fun fillAreaPath(
        canvas: Canvas,
        transformer: com.github.mikephil.charting.utils.Transformer,
        lower: List<Entry>,
        upper: List<Entry>,
        start: Int,
        end: Int,
        color: Int
    ) {
        if (start >= end) return

        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            this.color = color
            // Alpha 40 out of 255 is set after color, because color would otherwise reset it.
            alpha = 40  // 约 15% 不透明度
        }

        // The polygon follows the lower curve forward and the upper curve backward, and close()
        // joins the two ends.
        val path = Path()

        // 第一条曲线：正向 start -> end
        for (i in start..end) {
            val lp = floatArrayOf(lower[i].x, lower[i].y)
            transformer.pointValuesToPixel(lp)
            if (i == start) path.moveTo(lp[0], lp[1]) else path.lineTo(lp[0], lp[1])
        }
        // 第二条曲线：反向 end -> start
        for (i in end downTo start) {
            val up = floatArrayOf(upper[i].x, upper[i].y)
            transformer.pointValuesToPixel(up)
            path.lineTo(up[0], up[1])
        }
        path.close()

        canvas.drawPath(path, p)
    }

    /**
     * 绘制单个状态 run 的填充面积。
     */
    private fun drawBarSegment(
        canvas: Canvas,
        transformer: com.github.mikephil.charting.utils.Transformer,
        indicator: SuperTrendIndicator,
        opens: DoubleArray,
        closes: DoubleArray,
        run: SuperTrendIndicator.FillRun
    ) {
        val start = run.start
        val end = run.end
        if (start > end) return

        // Direction −1 uses the rise colour and every other direction uses the down colour.
        val barColor = if (run.direction == -1) IndicatorBufferParam.COLOR.COLOR_RISE else IndicatorBufferParam.COLOR.COLOR_DOWN
        fillPaint.color = colors.getColor(barColor)
        fillPaint.alpha = 40  // 约 15% 不透明度

        // The shared path must be cleared, or it would still hold the previous run's outline.
        path.reset()

        // 结顶线 (上轮廓)
        // 边界向两侧外延 0.5 单位
        val extend = 0.5f
        addPathPoint(transformer, start - extend, indicator.getValues()[start], true)
        for (i in start..end) {
            addPathPoint(transformer, i.toFloat(), indicator.getValues()[i], false)
        }
        // 连至右边基点
        addPathPoint(transformer, end + extend, indicator.getValues()[end], false)

        // 底部边界 (下轮廓)
        addPathPoint(transformer, end + extend, indicator.midPrice(end, opens, closes), false)
        for (i in end downTo start) {
            addPathPoint(transformer, i.toFloat(), indicator.midPrice(i, opens, closes), false)
        }
        // 连至左边基点
        addPathPoint(transformer, start - extend, indicator.midPrice(start, opens, closes), false)

        path.close()
        canvas.drawPath(path, fillPaint)
    }

    private fun addPathPoint(
        transformer: com.github.mikephil.charting.utils.Transformer,
        x: Float,
        value: Double,
        newSubpath: Boolean
    ) {
        // Values that are NaN or infinite are skipped, so they add no vertex.
        if (value.isInfinite() || value.isNaN()) return

        pointBuffer[0] = x
        pointBuffer[1] = value.toFloat()
        // The buffer is converted in place from values to pixels.
        transformer.pointValuesToPixel(pointBuffer)

        if (newSubpath) {
            path.moveTo(pointBuffer[0], pointBuffer[1])
        } else {
            path.lineTo(pointBuffer[0], pointBuffer[1])
        }
    }

    // ===== 最高/最低扫描 =====

    /**
     * 在可见区间内扫描最低/最高点。
     */
    private fun computeExtremes(entries: List<Entry>): FloatArray? {
        // Visible x is used directly as a list index, clamped to the list bounds.
        if (entries.isEmpty()) return null
        val start = max(0, chart.lowestVisibleX.toInt())
        val end = min(chart.highestVisibleX.toInt(), entries.lastIndex)
        if (start > end) return null

        val first = entries[start]
        // 返回 [lowX, lowY, highX, highY]
        val result = if (first is CandleEntry) {
            floatArrayOf(first.x, first.low, first.x, first.high)
        } else {
            floatArrayOf(first.x, first.y, first.x, first.y)
        }

        for (i in start + 1..end) {
            val e = entries[i]
            val lo = if (e is CandleEntry) e.low else e.y
            val hi = if (e is CandleEntry) e.high else e.y
            // Strict comparisons keep the first occurrence on ties. Example: lows 5, 3, 3 return
            // the point at position 1.
            if (lo < result[1]) {
                result[0] = e.x; result[1] = lo
            }
            if (hi > result[3]) {
                result[2] = e.x; result[3] = hi
            }
        }
        return result
    }

    /** 绘制一个最高/最低标签。 */
    private fun drawValueTag(
        canvas: Canvas,
        transformer: com.github.mikephil.charting.utils.Transformer,
        x: Float,
        y: Float
    ) {
        textPaint.color = colors.chartKlineHighestText
        // getPixelForValues returns a pooled MPPointD, which is read and then recycled straight
        // away.
        val point = transformer.getPixelForValues(x, y)
        val px = point.x.toFloat()
        val py = point.y.toFloat()
        MPPointD.recycleInstance(point)
        val text = NumberFormatUtils.formatDecimals(y.toDouble(), chart.digits)
        val textWidth = textPaint.measureText(text)
        // The tag goes to the right when text and offset fit before the content's right edge.
        // Otherwise it is mirrored to the left of the point.
        if (px + Utils.convertDpToPixel(12f) + textWidth < viewPortHandler.contentRight()) {
            canvas.drawLine(px, py, px + lineLength, py, textPaint)
            canvas.drawText(text, px + Utils.convertDpToPixel(12f), py + labelOffsetY, textPaint)
        } else {
            canvas.drawLine(px, py, px - lineLength, py, textPaint)
            canvas.drawText(text, px - Utils.convertDpToPixel(12f) - textWidth, py + labelOffsetY, textPaint)
        }
    }

    /** 绘制最高/最低标签（各一个）。 */
    private fun drawExtremeMarkers(
        canvas: Canvas,
        transformer: com.github.mikephil.charting.utils.Transformer,
        entries: List<Entry>
    ) {
        // isShowHighest controls both the high and the low tag.
        if (!chart.isShowHighest) return
        val extremes = computeExtremes(entries) ?: return
        // extremes: [lowX, lowY, highX, highY]
        drawValueTag(canvas, transformer, extremes[0], extremes[1])  // low
        drawValueTag(canvas, transformer, extremes[2], extremes[3])  // high
    }
}
