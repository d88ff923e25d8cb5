package watt.app.android.indicator

/**
 * [IndicatorSelectionStore.applySelection] 返回：popup 多选结果。
 *
 * @property visible      新的 visible codes
 * @property closedActive 原先在 active 但被本次 popup 取消勾选的 code 列表。
 */
data class IndicatorVisibleChange(
    val visible: List<String>,
    val closedActive: List<String>,
)
