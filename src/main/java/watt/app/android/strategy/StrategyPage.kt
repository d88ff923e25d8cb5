/*
 * One page of strategy items with overall item and page totals.
 */
package watt.app.android.strategy

data class StrategyPage(
    val items: List<StrategyItem>,
    val totalCount: Int,
    val totalPageCount: Int
)
