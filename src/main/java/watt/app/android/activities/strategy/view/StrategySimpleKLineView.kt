/*
 * Draws a small candle chart with horizontal price lines over it. bindDataSource supplies the
 * repository, the owner's disposable set and a clock. showStrategy or showAutoTradeChart stores
 * the lines to draw and redraws at once, then asks the repository for bars on the io thread and
 * takes the answer on the main thread. onDraw fits the bars and every line into one price range so
 * they share the vertical scale, leaving the right fifth of the width for price labels.
 */
package watt.app.android.activities.strategy.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import app.theme.ThemePalette
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import lannora.AppTheme
import watt.app.android.MT4Client.SymbolManager
import watt.app.android.strategy.StrategyItem
import watt.app.android.strategy.StrategyKLineBar
import watt.app.android.strategy.StrategyRepository
import watt.app.android.strategy.StrategyUtils

/**
 * A small candlestick chart of a strategy's symbol with the strategy's entry, take-profit,
 * stop-loss, resistance and support lines. Bars come from the repository: hourly bars for an
 * intraday strategy, four-hour bars otherwise, up to the end of the current day. A newer request
 * replaces an older one, whose bars are dropped.
 */
class StrategySimpleKLineView(context: Context) : View(context) {

    /**
     * Null until bindDataSource; showStrategy then draws its lines but fetches no bars.
     */
    private var repository: StrategyRepository? = null
    private var disposables: CompositeDisposable? = null
    private var nowMillis: () -> Long = { System.currentTimeMillis() }
    /**
     * The one fetch in flight. Each show call disposes it before starting another, so a slow older
     * answer can't overwrite newer bars.
     */
    private var pending: Disposable? = null
    private var palette = AppTheme(false, false)

    private var bars: List<StrategyKLineBar> = emptyList()
    private var item: StrategyItem? = null
    private var digits = 2
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var botLines: List<StrategyTradeBotLine> = emptyList()

    fun bindDataSource(repository: StrategyRepository, disposables: CompositeDisposable, nowMillis: () -> Long) {
        this.repository = repository
        this.disposables = disposables
        this.nowMillis = nowMillis
    }

    /** Draws the item's lines at once; bars are fetched on reload or when the symbol changed. */
    fun showStrategy(item: StrategyItem, digits: Int, symbolCode: String, reload: Boolean) {
        val previous = this.item
        this.item = item
        this.digits = digits
        invalidate()
        // Counts as unchanged only if both the symbol and the effective type match the last item
        // shown.
        val sameSymbol = previous != null && previous.symbol == item.symbol && previous.effectiveType == item.effectiveType
        // Skips the fetch when no reload is asked for, the chart is unchanged and bars are already
        // there. Otherwise, for example after an empty or failed fetch, it fetches again.
        if (!reload && sameSymbol && bars.isNotEmpty()) return
        val source = repository ?: return
        val chartSymbol = StrategyUtils.resolveChartSymbol(item.symbol ?: symbolCode) { SymbolManager.standardCodeOf(it) }
        pending?.dispose()
        pending = source.fetchBars(
            chartSymbol,
            digits,
            StrategyUtils.resolveTimeframeMinutes(item.strategyType),
            StrategyUtils.shiftTimestampToNextDay(nowMillis()),
            BAR_COUNT,
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (_, list) ->
                bars = StrategyUtils.sortValidBarsByTime(list)
                invalidate()
            }, {
                // A failure clears the bars, so the chart shows only the lines rather than candles
                // from an earlier request.
                bars = emptyList()
                invalidate()
            })
            .also { disposables?.add(it) }
    }

    /**
     * The auto-trade form of the chart: the symbol's bars of periodMinutes with a grid bot's price
     * lines (range bounds, buy and sell levels, pivot) instead of a strategy's.
     */
    fun showAutoTradeChart(
        symbol: String,
        standardCode: String,
        digits: Int,
        periodMinutes: Int,
        lines: List<StrategyTradeBotLine>,
        direction: StrategyTradeBotDirection,
        startTime: Long?,
        endTime: Long?,
        reload: Boolean,
        runLabel: String,
        runTime: Long?,
    ) {
        // Clearing the item removes the strategy's entry, target and level lines from the next
        // draw.
        item = null
        botLines = lines
        this.digits = digits
        invalidate()
        // Unlike showStrategy, this fetches even without bindDataSource, through a repository made
        // on the spot.
        val source = repository ?: StrategyRepository()
        pending?.dispose()
        // An empty standard code falls back to the plain symbol. The end point passed to
        // shiftTimestampToNextDay is endTime, or the clock's now when there is none.
        pending = source.fetchBars(standardCode.ifEmpty { symbol }, digits, periodMinutes, StrategyUtils.shiftTimestampToNextDay(endTime ?: nowMillis()), BAR_COUNT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (_, list) ->
                bars = StrategyUtils.sortValidBarsByTime(list)
                invalidate()
            }, {
                bars = emptyList()
                invalidate()
            })
            .also { disposables?.add(it) }
    }

    /**
     * Only cancels the fetch in flight; the bars already shown stay.
     */
    fun disposeAll() {
        pending?.dispose()
        pending = null
    }

    fun applyPalette(palette: AppTheme) {
        this.palette = palette
        invalidate()
    }

    fun applyPalette(palette: ThemePalette) = applyPalette(AppTheme(palette.isDark, palette.isRaiseRed))

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(palette.secondaryColor)
        val current = item
        val signal = current?.signal
        val levels = listOfNotNull(signal?.entry, signal?.takeProfit, signal?.stopLoss) +
            current?.resistanceLevels.orEmpty() + current?.supportLevels.orEmpty() + botLines.map { it.price }
        val prices = bars.flatMap { listOf(it.high, it.low) } + levels
        // With nothing to scale, or before layout, only the background is drawn.
        if (prices.isEmpty() || width == 0 || height == 0) return
        val max = prices.max()
        val min = prices.min()
        // A flat set of prices would divide by zero, so a range of 1.0 is used instead. With every
        // price at 1.1, max and min are both 1.1 and each line lands at the top.
        val range = (max - min).takeIf { it > 0 } ?: 1.0
        val labelWidth = width * 0.2f
        val chartWidth = width - labelWidth
        // Maps max to the top and min to the bottom: height 200, max 1.2 and min 1.0 put 1.1 at
        // 100.
        fun y(price: Double): Float = (height * (max - price) / range).toFloat()

        if (bars.isNotEmpty()) {
            val step = chartWidth / bars.size
            bars.forEachIndexed { index, bar ->
                val rising = bar.close >= bar.open
                paint.color = if (rising) palette.riseColor else palette.downColor
                paint.strokeWidth = 1f
                val x = step * index + step / 2
                canvas.drawLine(x, y(bar.high), x, y(bar.low), paint)
                val top = y(maxOf(bar.open, bar.close))
                // When open equals close the body would have no height, so it is drawn at least 1
                // px tall.
                val bottom = y(minOf(bar.open, bar.close)).coerceAtLeast(top + 1f)
                canvas.drawRect(x - step * 0.35f, top, x + step * 0.35f, bottom, paint)
            }
        }
        paint.textSize = resources.displayMetrics.density * 10f
        fun line(price: Double?, color: Int) {
            price ?: return
            paint.color = color
            canvas.drawLine(0f, y(price), chartWidth, y(price), paint)
            // The label sits in the reserved right strip, its baseline a third of the text size
            // below the line so the digits straddle it.
            canvas.drawText(app.theme.formatStrategyPrice(price, digits), chartWidth + 4f, y(price) + paint.textSize / 3, paint)
        }
        // Resistance and support lines are drawn first so the entry, target and stop lines paint
        // over them where they meet.
        current?.resistanceLevels.orEmpty().forEach { line(it, palette.borderColor) }
        current?.supportLevels.orEmpty().forEach { line(it, palette.borderColor) }
        line(signal?.entry, palette.accentColor)
        line(signal?.takeProfit, palette.riseColor)
        line(signal?.stopLoss, palette.downColor)
        botLines.forEach { line(it.price, when (it.type) { StrategyTradeBotLineType.RISE -> palette.riseColor; StrategyTradeBotLineType.DOWN -> palette.downColor; StrategyTradeBotLineType.PIVOT -> palette.accentColor; else -> palette.borderColor }) }
    }

    private companion object {
        const val BAR_COUNT = 120
    }
}
