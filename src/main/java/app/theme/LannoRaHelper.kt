package app.theme

import watt.app.android.strategy.StrategyItem

/**
 * 策略详情页路由与数据匹配的小工具。
 */
object LannoRaHelper {

    /** 是否为 AI 信号详情页路由。 */
    fun isAiDetailRoute(routeName: String): Boolean =
        routeName == "strategyAISignalDetailNotificationPage" ||
            routeName == "strategyAIDetailPage"

    /**
     * 判断是否应展示该详情项。
     *
     * @param routeName 当前路由名
     * @param flag 外部指定的展示标记，为空时按路由判断
     * @param item 当前显示的策略项
     * @param symbolCode 跳转携带的品种代码
     * @param strategyType 跳转携带的策略类型
     */
    fun shouldShowItem(
        routeName: String,
        flag: Boolean?,
        item: StrategyItem?,
        symbolCode: String,
        strategyType: Int,
    ): Boolean = if (isAiDetailRoute(routeName)) {
        // AI 详情：item 字段完整，且与携带的品种/策略类型一致。
        item != null &&
            item.hasRequiredFields() &&
            matchesSymbolAndType(item, symbolCode, strategyType)
    } else {
        // 其他路由：flag 为空时看是否为历史详情页；无 item 时仅历史详情页可展示。
        val flagShow = flag ?: (routeName == "strategyAISignalHistoryDetailPage")
        // An explicit flag of false hides every route, including the history page. With the flag
        // true or defaulted, only the history page may show without an item.
        flagShow && (item != null || routeName == "strategyAISignalHistoryDetailPage")
    }

    /**
     * 根据来源信息判断 item 是否匹配（品种 + 策略类型）。
     */
    fun matchesSymbolAndType(item: StrategyItem, symbolCode: String, type: Int): Boolean {
        if (symbolCode.isEmpty()) return false
        val itemType = item.strategyType ?: return false
        if (itemType != type) return false
        // Only the item's symbol is trimmed, and case is ignored: " eurusd " matches "EURUSD", but
        // a passed "EURUSD " does not.
        val itemSymbol = item.symbolCode?.trim() ?: return false
        return itemSymbol.equals(symbolCode, ignoreCase = true)
    }
}
