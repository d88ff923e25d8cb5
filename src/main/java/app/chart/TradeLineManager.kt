/*
 * Manages the horizontal order lines drawn on the chart: one per trade record, plus manually added
 * lines being edited. Assigning records rebuilds every line. addPriceLine appends a new line,
 * selects it, sets chart.action to 1 and disables gestures on the synced charts. finishDrag undoes
 * the selection: it restores a record line's prices from its stored copy or removes an unsaved
 * manual line, then resets action to 0 and re-enables gestures. selectedIndex indexes into lines,
 * so changing lines while a selection is active must go through finishDrag.
 */
package app.chart

import android.graphics.PointF
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.utils.MPPointD
import com.pelrivio.R
import watt.app.android.bean.WtTradeRecord
import watt.app.android.utils.NumberFormatUtil
import watt.app.android.utils.NumberFormatUtils
import watt.app.android.view.chart.engine.MyCombinedChart

// ─── 下单线管理 ───────────────────────────────────────────────────────────────

internal class TradeLineManager(private val chart: MyCombinedChart) {

    /** 订单记录列表，赋值时重建线状态 */
    var records: List<WtTradeRecord> = emptyList()
        set(value) { field = value; buildLines() }

    /** 所有活跃下单线状态（含订单记录 + 手动下单中的线） */
    var lines: ArrayList<TradeDetailState> = arrayListOf()

    /** 当前被选中（正在拖拽）的线索引，-1 = 无 */
    var selectedIndex: Int = -1

    /** 下单时选择的买卖方向 */
    var buy: Boolean = false
    var pendingPrice: Double = 0.0

    /** 当前选中的线，未选中时为 null */
    val selectedLine: TradeDetailState?
        get() = lines.getOrNull(selectedIndex)

    /** 从 WtTradeRecord 列表重建线状态 */
    private fun buildLines() {
        // Clearing the selection first means the old index is never applied to the rebuilt list.
        finishDrag()
        val newLines = arrayListOf<TradeDetailState>()
        records.forEach { r ->
            val label = when (r.cmd) {
                0 -> chart.context.getString(R.string.buy)
                1 -> chart.context.getString(R.string.sell)
                2 -> chart.context.getString(R.string.markets_buy_limit)
                3 -> chart.context.getString(R.string.markets_sell_limit)
                4 -> chart.context.getString(R.string.markets_buy_limit)
                5 -> chart.context.getString(R.string.markets_sell_limit)
                else -> ""
            }
            // Volume is divided by 100 and formatted with 2 decimals; for example, 150 becomes 1.5
            // before formatting. An empty label leaves the text empty.
            val text = if (label.isNotEmpty()) "$label    ${NumberFormatUtils.formatDecimals(r.volume / 100.0, 2)}" else label
            // The three points are ordered open, take-profit, stop-loss. Their y holds the price
            // value, not a pixel, and x is unused (0).
            val prices = arrayListOf(
                PointF(0f, r.openPrice.toFloat()),
                PointF(0f, r.tp.toFloat()),
                PointF(0f, r.sl.toFloat())
            )
            newLines.add(
                TradeDetailState().apply {
                    position = 0
                    timeText = text
                    // 0 = 买方向，1 = 卖方向
                    status = if (r.cmd == 0 || r.cmd == 2 || r.cmd == 4) 0
                             else 1
                    buyPoints = prices
                    // sellPoints is a separate copy, so edits during a drag leave buyPoints intact
                    // for finishDrag to restore from.
                    sellPoints = arrayListOf(PointF(prices[0].x, prices[0].y),
                                             PointF(prices[1].x, prices[1].y),
                                             PointF(prices[2].x, prices[2].y))
                    this.prices = arrayListOf(PointF(), PointF(), PointF())
                    times = arrayListOf(PointF(), PointF(), PointF())
                    tradeRecord = r
                }
            )
        }
        lines = newLines
    }

    private fun setSyncGesturesEnabled(enabled: Boolean) {
        chart.syncCharts.forEach { it.isGestureEnabled = enabled }
    }

    /** 结束当前拖拽，重置选中状态 */
    fun finishDrag() {
        // With no selection, this only redraws.
        lines.getOrNull(selectedIndex)?.let { sel ->
            if (sel.position == 0) {
                if (sel.tradeRecord != null) {
                    // 订单记录线：从 buyPoints 恢复拖拽前的位置
                    sel.sellPoints = arrayListOf(
                        PointF((sel.buyPoints[0] as PointF).x, (sel.buyPoints[0] as PointF).y),
                        PointF((sel.buyPoints[1] as PointF).x, (sel.buyPoints[1] as PointF).y),
                        PointF((sel.buyPoints[2] as PointF).x, (sel.buyPoints[2] as PointF).y)
                    )
                    sel.prices = arrayListOf(PointF(), PointF(), PointF())
                    sel.times = arrayListOf(PointF(), PointF(), PointF())
                } else {
                    // 手动下单线：取消时移除
                    lines.removeAt(selectedIndex)
                }
            }
            // The host is notified before the selection index is cleared.
            chart.hostCallbacks?.onSelectionCleared()
            selectedIndex = -1
            chart.action = 0
            setSyncGesturesEnabled(true)
        }
        chart.invalidate()
    }

    /** 添加手动下单线（进入编辑模式） */
    fun addPriceLine(buy: Boolean, priceY: Float, tpY: Float, slY: Float) {
        finishDrag()
        this.buy = buy
        val label = if (buy) chart.context.getString(R.string.markets_buy_limit)
                    else chart.context.getString(R.string.markets_sell_limit)
        // This default pixel y, contentTop plus half the chart height, is used for all three
        // points when no price is given.
        val h = chart.viewPortHandler.contentTop() + chart.viewPortHandler.chartHeight / 2f
        val defPrices = arrayListOf(PointF(0f, h), PointF(0f, h), PointF(0f, h))
        // A priceY of 0 means no price was supplied. A take-profit or stop-loss of 0 falls back to
        // the entry price.
        if (priceY != 0f) {
            val trans = chart.getTransformer(YAxis.AxisDependency.RIGHT)
            trans.getPixelForValues(0f, priceY).let { p ->
                defPrices[0].y = p.y.toFloat()
                MPPointD.recycleInstance(p)
            }
            trans.getPixelForValues(0f, if (tpY != 0f) tpY else priceY).let { p ->
                defPrices[1].y = p.y.toFloat()
                MPPointD.recycleInstance(p)
            }
            trans.getPixelForValues(0f, if (slY != 0f) slY else priceY).let { p ->
                defPrices[2].y = p.y.toFloat()
                MPPointD.recycleInstance(p)
            }
        }
        // A manual line has no tradeRecord, and finishDrag relies on that to remove it instead of
        // restoring it.
        val newLine = TradeDetailState().apply {
            position = 0
            timeText = label
            status = if (!buy) 1 else 0
            buyPoints = arrayListOf(PointF(), PointF(), PointF())
            sellPoints = arrayListOf(PointF(), PointF(), PointF())
            prices = defPrices
            times = arrayListOf(PointF(), PointF(), PointF())
        }
        lines.add(newLine)
        selectedIndex = lines.lastIndex
        // Setting action to 1 blocks panning and zooming in the viewport controller while the line
        // is edited.
        chart.action = 1
        val trans = chart.getTransformer(YAxis.AxisDependency.RIGHT)
        val sellVals = ArrayList<PointF>()
        // The pixel positions are mapped back to prices, rounded to chart.digits decimals and
        // stored in sellPoints as the line's current values.
        defPrices.forEach { p ->
            trans.getValuesByTouchPoint(p.x, p.y).let { v ->
                sellVals.add(PointF(0f, NumberFormatUtil.roundTo(v.y, chart.digits).toFloat()))
                MPPointD.recycleInstance(v)
            }
        }
        newLine.sellPoints = sellVals
        // Synced charts stay frozen until finishDrag re-enables their gestures.
        setSyncGesturesEnabled(false)
        chart.invalidate()
        chart.hostCallbacks?.onNewOrderSelected()
    }
}
