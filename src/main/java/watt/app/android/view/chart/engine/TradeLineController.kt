package watt.app.android.view.chart.engine

import android.graphics.PointF
import com.github.mikephil.charting.components.YAxis
import com.pelrivio.R
import watt.app.android.bean.WtTradeRecord
import watt.app.android.utils.NumberFormatUtils

/**
 * The trade lines on the chart: one [ChartComponent] per open position or pending order (entry,
 * take-profit and stop-loss), plus the lines of a new order being placed. One component at a time
 * can be selected for editing; while one is, the chart's action is non-zero and the synced charts
 * stop taking gestures.
 */
class TradeLineController(private val chart: MyCombinedChart) {

    private var tradeLines: List<WtTradeRecord> = emptyList()
    private var components: ArrayList<ChartComponent> = arrayListOf()
    private var selected: Int = -1
    private var volume: Double = 0.01
    private var newPendingIsBuy: Boolean = true

    val selectedIndex: Int
        get() = selected

    val selectedComponent: ChartComponent?
        get() = components.getOrNull(selected)

    /** True while a trade line is selected for editing. */
    val isShown: Boolean
        get() = selectedComponent != null

    fun getVolume(): Double = volume

    fun setVolume(value: Double) {
        volume = value
        chart.invalidate()
    }

    fun setSelectedIndex(index: Int) {
        selected = if (index in components.indices) index else -1
        if (selected != -1) setSyncGesturesEnabled(false)
        chart.invalidate()
    }

    fun getExtraComponents(): ArrayList<ChartComponent> = components

    fun setExtraComponents(value: ArrayList<ChartComponent>) {
        components = value
        if (selected !in components.indices) selected = -1
        refresh()
    }

    fun getTradeLineList(): List<WtTradeRecord> = tradeLines

    /**
     * Rebuilds one line set per record; the lines of a new order being placed are kept after
     * them (and stay selected).
     */
    fun setTradeLineList(value: List<WtTradeRecord>) {
        tradeLines = value
        if (selectedComponent?.tradeRecord != null) reset()
        val pending = components.filter { it.tradeRecord == null }
        val selectedPending = selectedComponent?.takeIf { it.tradeRecord == null }
        val rebuilt = ArrayList<ChartComponent>(value.size + pending.size)
        for (record in value) {
            rebuilt += ChartComponent(labelFor(record), if (record.cmd % 2 == 0) 0 else 1, record).apply {
                setPrices(record.openPrice.toFloat(), record.tp.toFloat(), record.sl.toFloat())
            }
        }
        rebuilt += pending
        components = rebuilt
        selected = if (selectedPending != null) components.indexOf(selectedPending) else -1
        refresh()
    }

    private fun labelFor(record: WtTradeRecord): String {
        val label = when (record.cmd) {
            0 -> chart.context.getString(R.string.buy)
            1 -> chart.context.getString(R.string.sell)
            2, 4 -> chart.context.getString(R.string.markets_buy_limit)
            3, 5 -> chart.context.getString(R.string.markets_sell_limit)
            else -> ""
        }
        // Volume is kept in hundredths of a lot.
        return if (label.isEmpty()) label else "$label    ${NumberFormatUtils.formatDecimals(record.volume / 100.0, 2)}"
    }

    /** Switches the new order's side (its label and colour follow). */
    fun setNewPendingIsBuy(value: Boolean) {
        newPendingIsBuy = value
        components.filter { it.tradeRecord == null }.forEach {
            it.side = if (value) 0 else 1
            it.name = newOrderLabel(value)
        }
        chart.invalidate()
    }

    private fun newOrderLabel(isBuy: Boolean): String =
        chart.context.getString(if (isBuy) R.string.markets_buy_limit else R.string.markets_sell_limit)

    /**
     * Starts placing a new order: its lines are added and selected. A zero entry is the last
     * close; a zero take-profit or stop-loss starts on the entry.
     */
    fun placeOrder(isBuy: Boolean, entry: Float, takeProfit: Float, stopLoss: Float) {
        reset()
        newPendingIsBuy = isBuy
        val bars = chart.wtBarData
        val last = if (bars != null && bars.count > 0) bars.closes[bars.count - 1].toFloat() else 0f
        val price = if (entry != 0f) entry else last
        val component = ChartComponent(newOrderLabel(isBuy), if (isBuy) 0 else 1, null).apply {
            setPrices(price, if (takeProfit != 0f) takeProfit else price, if (stopLoss != 0f) stopLoss else price)
        }
        components.add(component)
        selected = components.lastIndex
        chart.action = 1
        setSyncGesturesEnabled(false)
        refresh()
        chart.hostCallbacks?.onNewOrderSelected()
    }

    /** Moves one line (0 entry, 1 take-profit, 2 stop-loss) of the selected set to a pixel row. */
    fun dragTo(line: Int, pixelY: Float) {
        val component = selectedComponent ?: return
        if (line !in 0..2) return
        val value = chart.getTransformer(YAxis.AxisDependency.RIGHT).getValuesByTouchPoint(0f, pixelY)
        component.editedValues[line].set(0f, value.y.toFloat())
        component.points[line].y = pixelY
        chart.action = 2
        chart.invalidate()
    }

    /** The line of the selected set nearest to a pixel row, within [slop] pixels, or -1. */
    fun lineAt(pixelY: Float, slop: Float): Int {
        val component = selectedComponent ?: return -1
        var best = -1
        var bestDistance = slop
        component.points.forEachIndexed { index, p ->
            val d = kotlin.math.abs(p.y - pixelY)
            if (d <= bestDistance) {
                best = index
                bestDistance = d
            }
        }
        return best
    }

    /**
     * Ends a drag of [line]: the edited price stays, the chart goes back to the editing state and
     * the host hears which order line moved from which price to which.
     */
    fun endDrag(line: Int) {
        val component = selectedComponent
        if (component != null) {
            chart.action = 1
            val record = component.tradeRecord
            if (record != null && line in 0..2) {
                val previous = component.valuePoints[line].y.toDouble()
                val price = component.editedValues[line].y.toDouble()
                val tick = Math.pow(10.0, -chart.digits.toDouble())
                val moved = kotlin.math.abs(price - previous) >= tick
                chart.hostCallbacks?.onTradeLineDragged(record, line, moved, previous != 0.0, price != 0.0, previous, price)
            }
        }
        chart.invalidate()
    }

    /** Recomputes every line's pixel rows from its prices. */
    fun refresh() {
        val transformer = chart.getTransformer(YAxis.AxisDependency.RIGHT)
        for (component in components) {
            val values = if (components.indexOf(component) == selected) component.editedValues else component.valuePoints
            values.forEachIndexed { index, value ->
                val raw = floatArrayOf(value.x, value.y).also(transformer::pointValuesToPixel)
                component.points.getOrNull(index)?.set(component.points[index].x, raw[1])
            }
        }
        chart.invalidate()
    }

    /**
     * Leaves editing: a new order's lines are dropped, an order's lines return to its stored
     * prices, nothing is selected and the synced charts take gestures again.
     */
    fun reset() {
        selectedComponent?.let { component ->
            if (component.tradeRecord == null) {
                components.remove(component)
            } else {
                component.editedValues = ArrayList(component.valuePoints.map { PointF(it.x, it.y) })
            }
            chart.hostCallbacks?.onSelectionCleared()
        }
        selected = -1
        chart.action = 0
        setSyncGesturesEnabled(true)
        chart.invalidate()
    }

    private fun setSyncGesturesEnabled(enabled: Boolean) {
        chart.syncCharts.forEach { it.isGestureEnabled = enabled }
    }
}
