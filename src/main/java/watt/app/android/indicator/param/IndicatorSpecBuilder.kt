/*
 * Collects Param objects into a mutable list and hands them to an IndicatorSpec. Each add method
 * wraps its arguments in the matching Param subclass, appends it, and returns the same builder so
 * calls can be chained. The order of the add calls becomes the spec's params order.
 * IndicatorSpec.build applies params in that order, and findParam searches them in that order.
 * build copies the list, so a built spec stays fixed while the builder keeps accepting params.
 */
package watt.app.android.indicator.param

import watt.app.android.bean.AppDic
import watt.app.android.indicator.IndicatorTier
import watt.app.android.indicator.config.IndicatorConfig

/**
 * Fluent builder for [IndicatorSpec] declarations.
 *
 * Each `addX` method registers a [Param] subtype carrying its own getter/setter
 * lambdas and returns the builder; [build] closes the spec.
 */
class IndicatorSpecBuilder(
    private val code: String,
    private val window: AppDic.INDICATOR_WINDOW,
    private val tier: IndicatorTier,
    private val version: Int,
    private val factory: () -> IndicatorConfig,
    private val minEnabled: Int = 0,
) {
    /**
     * Keys are not checked for uniqueness. If a key repeats, findParam returns the first param
     * with it, while IndicatorSpec.defaults keeps the default of the last.
     */
    private val params = mutableListOf<Param>()

    /** Plain on/off switches. [toIndex] optionally maps the switch state to an integer. */
    fun addBool(
        key: String,
        index: Int,
        defaultValue: Boolean,
        getter: (IndicatorConfig) -> Boolean,
        setter: (IndicatorConfig, Boolean) -> Unit,
        toIndex: ((Boolean) -> Int)?,
    ): IndicatorSpecBuilder {
        // A null toIndex is stored as-is, so the BoolParam has no integer mapping.
        params += BoolParam(
            key = key,
            index = index,
            defaultValue = defaultValue,
            getter = getter,
            setter = setter,
            toIndex = toIndex,
        )
        return this
    }

    /** User-input decimal parameters. */
    fun addDecimal(
        key: String,
        index: Int,
        defaultValue: Double,
        minValue: Double,
        maxValue: Double,
        scale: Int,
        getter: (IndicatorConfig) -> Double,
        setter: (IndicatorConfig, Double) -> Unit,
    ): IndicatorSpecBuilder {
        // The bounds and scale are not checked here. DecimalParam.parse treats both bounds as
        // inclusive and rounds with HALF_UP to scale.
        params += DecimalParam(
            key = key,
            index = index,
            defaultValue = defaultValue,
            minValue = minValue,
            maxValue = maxValue,
            scale = scale,
            getter = getter,
            setter = setter,
        )
        return this
    }

    /** Dropdown parameter choosing one of [options]. */
    fun addEnum(
        key: String,
        index: Int,
        default: String,
        options: List<EnumOption>,
        getter: (IndicatorConfig) -> String,
        setter: (IndicatorConfig, String) -> Unit,
    ): IndicatorSpecBuilder {
        params += EnumParam(
            key = key,
            index = index,
            default = default,
            options = options,
            getter = getter,
            setter = setter,
        )
        return this
    }

    /** Bounded integer parameter. */
    fun addInt(
        key: String,
        index: Int,
        defaultValue: Int,
        min: Int,
        max: Int,
        getter: (IndicatorConfig) -> Int,
        setter: (IndicatorConfig, Int) -> Unit,
        styleCode: Int = 0,
        order: Int? = null,
    ): IndicatorSpecBuilder {
        // styleCode is passed as IntParam's extra, and a null order becomes 0.
        params += IntParam(
            key = key,
            index = index,
            default = defaultValue,
            min = min,
            max = max,
            getter = getter,
            setter = setter,
            extra = styleCode,
            order = order ?: 0,
        )
        return this
    }

    /** Adds a parameter built by the caller (the IndicatorSpecs declarations). */
    fun add(param: Param): IndicatorSpecBuilder {
        // The param is appended unchanged, in the same list and order as the typed add methods.
        params += param
        return this
    }

    /**
     * toList copies the list, so add calls made after build do not change this spec, and each
     * build call returns a spec with its own list.
     */
    fun build(): IndicatorSpec = IndicatorSpec(
        code        = code,
        window      = window,
        tier        = tier,
        version     = version,
        factory     = factory,
        params      = params.toList(),
        minEnabled  = minEnabled,
    )
}
