package watt.app.android.indicator.config

open class AUTOTrendConfig : IndicatorConfig() {
    var lookbackBars: Int = 200
    /**
     * AutoTrendLineSize.parse turns this text into the line size on each update.
     */
    var lineSize: String = "both"

    /** 有效突破判定: 连续 N 根 K 线收盘跨线才算真突破. */
    var breakoutCloses: Int = 3

    /** 是否显示已突破的趋势线. */
    var showBrokenLines: Boolean = true
}
