package watt.app.android.indicator.config

/**
 * Td Sequential 序列指标参数配置.
 */
open class TDConfig : IndicatorConfig() {
    /** ATR 周期. */
    var atrLength: Int = 14
    /** ATR 偏移倍数. */
    var offsetMultiplier: Double = 0.45

    /** 是否显示未完成序列. */
    var showIncomplete: Boolean = true
    /** 是否显示已完成序列. */
    var showCompleted: Boolean = true

    /** 基础数字字号. */
    var normalTextSize: String = "small"
    /** 买九/卖九数字字号. */
    var nineTextSize: String = "normal"
}
