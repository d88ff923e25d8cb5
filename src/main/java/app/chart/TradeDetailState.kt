/*
 * Mutable holder for a trade record, position, status, countdown text and untyped lists of levels,
 * trade points, prices and times, with no logic of its own.
 */
package app.chart

import watt.app.android.bean.WtTradeRecord

/**
 * Holds trade detail and chart state fields.
 */
internal class TradeDetailState {
    var tradeRecord: WtTradeRecord? = null
    var position: Int = 0
    var status: Int = 0
    var timeText: String = ""
    private var levels: ArrayList<*> = ArrayList<Any>()
    /**
     * Star-projected lists give elements only as Any? and accept no additions, so their contents
     * change only by assigning a new list.
     */
    var buyPoints: ArrayList<*> = ArrayList<Any>()
    var sellPoints: ArrayList<*> = ArrayList<Any>()
    var prices: ArrayList<*> = ArrayList<Any>()
    var times: ArrayList<*> = ArrayList<Any>()

    companion object
}
