package watt.app.android.view.chart.engine

import android.graphics.PointF
import watt.app.android.bean.WtTradeRecord

/**
 * One trade line set on the chart: an order's (or a new order's) entry, take-profit and
 * stop-loss, index 0, 1 and 2 of each list. [valuePoints] hold the stored prices (y), [editedValues]
 * the prices while the lines are edited, [points] their pixel positions as last drawn and
 * [anchorPoints] the positions of the drag handles. [side] is 0 for buy and 1 for sell; only state 0
 * is drawn. A new order not yet placed has no [tradeRecord].
 */
class ChartComponent(
    var name: String = "",
    var side: Int = 0,
    var tradeRecord: WtTradeRecord? = null
) {
    var state: Int = 0
    var points: ArrayList<PointF> = arrayListOf(PointF(), PointF(), PointF())
    var anchorPoints: ArrayList<PointF> = arrayListOf(PointF(), PointF(), PointF())
    var valuePoints: ArrayList<PointF> = arrayListOf(PointF(), PointF(), PointF())
    var editedValues: ArrayList<PointF> = arrayListOf(PointF(), PointF(), PointF())

    /** Sets the stored and the edited prices of entry, take-profit and stop-loss. */
    fun setPrices(entry: Float, takeProfit: Float, stopLoss: Float) {
        valuePoints = arrayListOf(PointF(0f, entry), PointF(0f, takeProfit), PointF(0f, stopLoss))
        editedValues = arrayListOf(PointF(0f, entry), PointF(0f, takeProfit), PointF(0f, stopLoss))
    }
}
