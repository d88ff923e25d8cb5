/*
 * Extension helpers that let an indicator declare a parameter from one mutable property of
 * IndicatorConfig. Each helper passes that property to IndicatorSpecBuilder as the getter and
 * builds a setter lambda that writes through the same property. buildIndicator creates the
 * builder, runs the declaration block on it and then calls build.
 */
package watt.app.android.indicator.param

import watt.app.android.bean.AppDic
import watt.app.android.indicator.IndicatorTier
import watt.app.android.indicator.config.IndicatorConfig
import kotlin.reflect.KMutableProperty1

fun IndicatorSpecBuilder.addBoolean(key: String, index: Int, default: Boolean, prop: KMutableProperty1<IndicatorConfig, Boolean>, visible: ((IndicatorConfig) -> Boolean)? = null) = this.addBool(
    key,
    index,
    default,
    prop,
    setter = { config, output -> prop.set(config, output) },
    visible = visible
)


fun IndicatorSpecBuilder.addDoubleProperty(
    key: String, index: Int, default: Double,
    min: Double, max: Double, decimals: Int,
    prop: KMutableProperty1<IndicatorConfig, Double>
) = this.addDecimal(key, index, default, min, max, decimals, prop, setter = { config, output -> prop.set(config, output) })


fun IndicatorSpecBuilder.addChoice(
    key: String, index: Int, default: String,
    choices: List<String>, prop: KMutableProperty1<IndicatorConfig, String>
) = this.addEnum(key, index, default, choices, prop, setter = { config, output -> prop.set(config, output) })


/**
 * The builder's constructor takes tier before version, so the arguments are reordered here. The
 * block runs on the builder before build is called.
 */
fun buildIndicator(code: String, window: AppDic.INDICATOR_WINDOW, version: Int = 1, tier: IndicatorTier = IndicatorTier.FREE, minEnabled: Int = 0, factory: () -> Any, block: IndicatorSpecBuilder.() -> Unit) = IndicatorSpecBuilder(code, window, tier, version, factory, minEnabled).also(block).build()


/**
 * The ceiling is passed to the builder as extra. When it is omitted, extra is null and order is 0.
 */
fun IndicatorSpecBuilder.addIntProperty(key: String, index: Int, default: Int, min: Int, max: Int, prop: KMutableProperty1<IndicatorConfig, Int>, order: Int = 0, ceiling: Int? = null) = this.addInt(
    key, index, default, min, max,
    getter = prop,
    setter = { config, output -> prop.set(config, output) },
    order = order,
    extra = ceiling
)
