package watt.app.android.indicator.param

import watt.app.android.indicator.config.IndicatorConfig

/**
 * Switch-type parameter backed by a `Boolean` field read through [getter]
 * and written through [setter].
 */
class BoolParam(
    key: String,
    index: Int,
    val defaultValue: Boolean,
    private val getter: (IndicatorConfig) -> Boolean,
    private val setter: (IndicatorConfig, Boolean) -> Unit,
    /** Optional mapping of the switch state to an integer. */
    val toIndex: ((Boolean) -> Int)? = null,
) : Param(
    key = key,
    index = index,
    kind = ParamKind.BOOL,
    default = defaultValue,
    styleCode = null,
) {

    /**
     * IndicatorSpec.build also calls this with default to reset every switch when fewer than
     * minEnabled are on.
     */
    override fun apply(config: IndicatorConfig, value: Any) {
        setter(config, ParamValues.asBoolean(value, defaultValue))
    }

    /** Reads the current switch state from [config]. */
    fun readValue(config: IndicatorConfig): Any? = getter(config)
}
