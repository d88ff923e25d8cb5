/*
 * Indicator that holds which global market sessions to draw, with a check for which charts can
 * show them.
 */
package app.indicator

import watt.app.android.bean.AppDic
import watt.app.android.bean.BarData
import watt.app.android.indicator.IndicatorConfigs
import watt.app.android.view.chart.engine.GlobalMarketSessions

class GlobalSessionsIndicator : Indicator() {

    /**
     * Holds the default markets until calculate first runs.
     */
    var sessions: Set<GlobalMarketSessions.Market> = GlobalMarketSessions.defaultMarkets
        private set

    init {
        this.setName("Global Sessions")
    }

    override fun calculate(barData: BarData, cursor: Int, indicatorConfigs: IndicatorConfigs) {
        // The bar data and cursor are ignored, so only the config decides the set.
        sessions = GlobalMarketSessions.enabledMarkets(indicatorConfigs.globalSessions)
    }

    companion object {
        // Only intraday candlestick charts (period under one day) show sessions.
        fun isSupportedBar(barData: BarData): Boolean {
            if (barData.getChartMode() != AppDic.CHART_MODE.KLINE) return false
            val period = barData.getPeriod()
            // For example, a period of 60 passes, while 1440 and 0 both fail.
            return period in 1 until 1440
        }
    }
}
