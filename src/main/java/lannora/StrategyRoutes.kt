/*
 * Holds the route names shared by StrategyRouter. It also decides the isRealTime flag for the AI
 * detail screens from the route name, the strategy and the requested symbol and type.
 */
package lannora

import watt.app.android.strategy.StrategyItem

object StrategyRoutes {
    const val ROUTE_STRATEGY_DETAIL_PAGE = "strategyDetailPage"
    const val ROUTE_STRATEGY_AI_SIGNAL_DETAIL_PAGE = "strategyAISignalDetailPage"
    const val ROUTE_STRATEGY_AI_SIGNAL_DETAIL_NOTIFICATION_PAGE = "strategyAISignalDetailNotificationPage"
    const val ROUTE_STRATEGY_AI_SIGNAL_HISTORY_DETAIL_PAGE = "strategyAISignalHistoryDetailPage"
    const val ROUTE_STRATEGY_AI_DETAIL_PAGE = "strategyAIDetailPage"
    const val ROUTE_STRATEGY_HISTORY_PAGE = "strategyHistoryPage"
    const val ROUTE_STRATEGY_PRODUCT_HISTORY_PAGE = "strategyProductHistoryPage"
    const val ROUTE_STRATEGY_PRODUCT_FAVORITES_PAGE = "strategyProductFavoritesPage"
    const val ROUTE_STRATEGY_PREFERENCE_SETTING_PAGE = "strategyPreferenceSettingPage"

    /**
     * Only two of the four AI route names count here; the signal detail and history detail pages
     * do not.
     */
    fun isAiRoute(routeName: String): Boolean =
        routeName == ROUTE_STRATEGY_AI_SIGNAL_DETAIL_NOTIFICATION_PAGE || routeName == ROUTE_STRATEGY_AI_DETAIL_PAGE

    fun isRouteMatch(
        routeName: String,
        explicitFlag: Boolean?,
        strategy: StrategyItem?,
        symbol: String,
        strategyType: Int
    ): Boolean {
        // AI routes need a complete strategy matching the symbol and type. Other routes use
        // explicitFlag, or, when it is null, true only for the history detail page. Example: the
        // signal detail page with a null flag gives false, while the history detail page gives
        // true even without a strategy.
        return if (isAiRoute(routeName)) {
            strategy?.hasRequiredFields() == true && strategy.matchesItem(symbol, strategyType)
        } else {
            val effectiveFlag = explicitFlag ?: (routeName == ROUTE_STRATEGY_AI_SIGNAL_HISTORY_DETAIL_PAGE)
            effectiveFlag && (strategy != null || routeName == ROUTE_STRATEGY_AI_SIGNAL_HISTORY_DETAIL_PAGE)
        }
    }

    fun StrategyItem.matchesItem(symbolCode: String, strategyType: Int): Boolean {
        // An empty symbol never matches. The item's code is trimmed and compared ignoring case,
        // and a null code fails.
        return symbolCode.isNotEmpty() &&
                this.strategyType == strategyType &&
                this.symbolCode?.trim().equals(symbolCode, ignoreCase = true)
    }

}
