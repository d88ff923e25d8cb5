/*
 * Builds one shared default indicator configuration from an empty one, setting ma4/ma5 and
 * ema4/ema5 to 50 and 100.
 */
package watt.app.android.indicator

/**
 * 指标参数默认配置。
 */
object IndicatorDefaults {

    /**
     * 默认 [IndicatorConfigs] 模板：ma4/ma5 与 ema4/ema5 分别设为 50 / 100。
     */
    @JvmStatic
    val defaults: IndicatorConfigs = createDefaults()

    /**
     * Runs once when the object initializes, so every caller of defaults gets the same instance.
     */
    private fun createDefaults(): IndicatorConfigs = IndicatorConfigs.createEmpty().apply {
        ma.setMa4(50)
        ma.setMa5(100)
        ema.setEma4(50)
        ema.setEma5(100)
    }
}
