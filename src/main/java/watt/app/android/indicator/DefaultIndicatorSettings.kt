/*
 * Builds one shared IndicatorSettings from the library defaults, setting the fourth and fifth MA
 * and EMA periods to 50 and 100.
 */
package watt.app.android.indicator

/**
 * 默认指标参数, MA/EMA 的第 4、5 条线周期为 50 和 100.
 */
object DefaultIndicatorSettings {

    @JvmStatic
    val default: IndicatorSettings = createDefault()

    private fun createDefault(): IndicatorSettings {
        val settings = IndicatorSettings.createDefaults()
        settings.ma.ma4 = 50
        settings.ma.ma5 = 100
        settings.ema.ema4 = 50
        settings.ema.ema5 = 100
        return settings!!
    }
}
