package watt.app.android.indicator.param

import kotlin.reflect.KMutableProperty1
import watt.app.android.bean.AppDic
import watt.app.android.indicator.IndicatorTier
import watt.app.android.indicator.config.IndicatorConfig

/*
 * The declaration form IndicatorSpecs uses: `indicatorSpec(...)` with a `building` block whose
 * addX calls name the label resource, the bounds and the config property each parameter reads and
 * writes. A parameter's index is its line number where it has one (`lineIndex`), else its
 * position in the spec.
 */

/**
 * [flags] is the number of switches that must stay on (the sessions spec keeps at least one
 * market shown).
 */
fun indicatorSpec(
    code: String,
    window: AppDic.INDICATOR_WINDOW,
    flags: Int = 0,
    version: Int = 1,
    defaultTier: IndicatorTier = IndicatorTier.FREE,
    configFactory: () -> IndicatorConfig,
    building: IndicatorSpecBuilder.() -> Unit
): IndicatorSpec = IndicatorSpecBuilder(code, window, defaultTier, version, configFactory, flags).apply(building).build()

@Suppress("UNCHECKED_CAST")
private fun <C, V> getterOf(get: (C) -> V): (IndicatorConfig) -> V = { config -> get(config as C) }

@Suppress("UNCHECKED_CAST")
private fun <C, V> setterOf(set: KMutableProperty1<C, V>): (IndicatorConfig, V) -> Unit = { config, value -> set.set(config as C, value) }

/** [disabledValue] is the value that switches the line off (kept as the param's extra). */
fun <C : IndicatorConfig> IndicatorSpecBuilder.addInt(
    key: String,
    labelResId: Int,
    defaultValue: Int,
    min: Int,
    max: Int,
    get: (C) -> Int,
    set: KMutableProperty1<C, Int>,
    lineIndex: Int = 0,
    disabledValue: Int? = null
): IndicatorSpecBuilder = add(
    IntParam(key, lineIndex, defaultValue, min, max, getterOf(get), setterOf(set), lineIndex, disabledValue)
        .also { it.labelResId = labelResId }
)

fun <C : IndicatorConfig> IndicatorSpecBuilder.addIntProperty(
    key: String,
    labelResId: Int,
    defaultValue: Int,
    min: Int,
    max: Int,
    property: KMutableProperty1<C, Int>
): IndicatorSpecBuilder = addInt(key, labelResId, defaultValue, min, max, property, property)

fun <C : IndicatorConfig> IndicatorSpecBuilder.addDouble(
    key: String,
    labelResId: Int,
    defaultValue: Double,
    min: Double,
    max: Double,
    decimals: Int,
    get: (C) -> Double,
    set: KMutableProperty1<C, Double>
): IndicatorSpecBuilder = add(
    DecimalParam(key, 0, defaultValue, min, max, decimals, getterOf(get), setterOf(set))
        .also { it.labelResId = labelResId }
)

fun <C : IndicatorConfig> IndicatorSpecBuilder.addDoubleProperty(
    key: String,
    labelResId: Int,
    defaultValue: Double,
    min: Double,
    max: Double,
    decimals: Int,
    property: KMutableProperty1<C, Double>
): IndicatorSpecBuilder = addDouble(key, labelResId, defaultValue, min, max, decimals, property, property)

/**
 * [contribute] gives the colour shown beside the switch for a light (true) or dark theme; the
 * session toggles pass their market's.
 */
fun <C : IndicatorConfig> IndicatorSpecBuilder.addBoolean(
    key: String,
    labelResId: Int,
    defaultValue: Boolean,
    property: KMutableProperty1<C, Boolean>,
    contribute: ((Boolean) -> Int)? = null
): IndicatorSpecBuilder = add(
    BoolParam(key, 0, defaultValue, getterOf(property), setterOf(property), contribute)
        .also { it.labelResId = labelResId }
)

fun <C : IndicatorConfig> IndicatorSpecBuilder.addChoice(
    key: String,
    labelResId: Int,
    defaultValue: String,
    options: List<EnumOption>,
    property: KMutableProperty1<C, String>
): IndicatorSpecBuilder = add(
    EnumParam(key, 0, defaultValue, options, getterOf(property), setterOf(property))
        .also { it.labelResId = labelResId }
)
