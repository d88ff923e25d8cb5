/*
 * Helpers that bind a mutable property of IndicatorConfig to the builder's generic parameter
 * methods by passing the property itself as the getter and wrapping property.set as the setter. A
 * KMutableProperty1 is also a function from config to value, so it fits the getter slot directly.
 * createSpec makes a builder from the code, window, tier, position and factory, runs the
 * declaration block on it, then builds the spec.
 */
package watt.app.android.indicator.param

import kotlin.reflect.KMutableProperty1

import watt.app.android.bean.AppDic
import watt.app.android.indicator.IndicatorTier
import watt.app.android.indicator.config.IndicatorConfig

/**
 * 指标参数声明 DSL: 每个 addXxx 把 [IndicatorConfig] 上的一个可写属性绑定成可编辑参数,
 * 属性本身作读值函数, 写值则通过属性 set 回配置。
 */
fun createSpec(
    code: String,
    window: AppDic.INDICATOR_WINDOW,
    position: Int = 1,
    tier: IndicatorTier = IndicatorTier.FREE,
    factory: () -> IndicatorConfig,
    block: IndicatorSpecBuilder.() -> Unit,
): IndicatorSpec = IndicatorSpecBuilder(code, window, tier, position, factory).apply(block).build()

/**
 * Goes through addEnum, so the stored string is the key of a chosen option and the default is
 * passed on as defaultKey.
 */
fun IndicatorSpecBuilder.addString(
    key: String,
    position: Int,
    default: String,
    options: List<EnumOption>,
    property: KMutableProperty1<IndicatorConfig, String>,
): IndicatorSpecBuilder = addEnum(
    key = key, position = position, defaultKey = default, options = options,
    getter = property,
    setter = { config, value -> property.set(config, value) },
)

/**
 * Forwards the range and scale to addDecimal unchanged, so this helper adds no checks of its own.
 */
fun IndicatorSpecBuilder.addDouble(
    key: String,
    position: Int,
    defaultValue: Double,
    minValue: Double,
    maxValue: Double,
    scale: Int,
    property: KMutableProperty1<IndicatorConfig, Double>,
): IndicatorSpecBuilder = addDecimal(
    key = key, position = position, defaultValue = defaultValue, minValue = minValue,
    maxValue = maxValue, scale = scale,
    getter = property,
    setter = { config, value -> property.set(config, value) },
)

/**
 * The inner call cannot recurse, because this extension has no getter or setter parameters; it
 * resolves to the builder's overload that takes them.
 */
fun IndicatorSpecBuilder.addBoolean(
    key: String,
    position: Int,
    defaultValue: Boolean,
    property: KMutableProperty1<IndicatorConfig, Boolean>,
): IndicatorSpecBuilder = addBoolean(
    key = key, position = position, defaultValue = defaultValue,
    getter = property,
    setter = { config, value -> property.set(config, value) },
)

/**
 * step defaults to 0 and displayOffset to null, and both reach the builder's getter and setter
 * overload as given.
 */
fun IndicatorSpecBuilder.addInt(
    key: String,
    position: Int,
    defaultValue: Int,
    minValue: Int,
    maxValue: Int,
    property: KMutableProperty1<IndicatorConfig, Int>,
    step: Int = 0,
    displayOffset: Int? = null,
): IndicatorSpecBuilder = addInt(
    key = key, position = position, defaultValue = defaultValue, minValue = minValue,
    maxValue = maxValue,
    getter = property,
    setter = { config, value -> property.set(config, value) },
    step = step, displayOffset = displayOffset,
)
