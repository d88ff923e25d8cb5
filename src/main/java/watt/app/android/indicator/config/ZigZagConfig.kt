package watt.app.android.indicator.config

/**
 * All three values go to ZigZagCalculator.calculate and appear in the label
 * "ZZ(depth,deviation,backstep)".
 */
open class ZigZagConfig : IndicatorConfig() {
    /** 拐点间最少K线数 (默认12). */
    var depth: Int = 12
    /** 最小拐点价格变动 (默认5). */
    var deviation: Int = 5
    /** 拐点间最少间隔K线数 (默认3). */
    var backstep: Int = 3
}
