package watt.app.android.indicator

/**
 * 指标开关的结果.
 */
enum class IndicatorToggleResult {
    /** 已开启. */
    ENABLED,
    /** 已关闭. */
    DISABLED,
    /** 档位不足, 被拦截. */
    BLOCKED_BY_TIER,
    /** 撞上限. */
    BLOCKED_BY_LIMIT,
    /** 未知. */
    UNKNOWN
}
