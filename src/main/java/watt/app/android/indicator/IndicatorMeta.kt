package watt.app.android.indicator

import watt.app.android.bean.AppDic

/**
 * 指标目录实体。
 *
 * @property code    指标唯一标识（如 "MA" / "MACD"）
 * @property window  落在主图还是副图
 * @property tier    所需最低会员等级（FREE / BASIC / PRO）
 * @property order   在分类中的顺序
 */
data class IndicatorMeta(
    val code: String,
    val window: AppDic.INDICATOR_WINDOW,
    val tier: IndicatorTier,
    val order: Int,
)
