package watt.app.android.indicator.param

import watt.app.android.indicator.config.IndicatorConfig

/**
 * Enum-typed parameter. The user picks one of [options]; the chosen
 * [EnumOption.value] is forwarded to [setter].
 */
class EnumParam(
    key: String,
    index: Int,
    default: String,
    val options: List<EnumOption>,
    private val getter: (IndicatorConfig) -> String,
    private val setter: (IndicatorConfig, String) -> Unit,
) : Param(
    key = key,
    index = index,
    kind = ParamKind.ENUM,
    default = default,
    styleCode = null,
) {
    val defaultValue: String = default

    override fun apply(config: IndicatorConfig, value: Any) {
        // Unknown option values fall back to the default.
        val str = ParamValues.asText(value, defaultValue)
        // Matching is exact string equality on EnumOption.value, so a label or a differently cased
        // value also falls back to defaultValue.
        setter(config, if (options.any { it.value == str }) str else defaultValue)
    }
}
