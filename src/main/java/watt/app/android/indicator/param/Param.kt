package watt.app.android.indicator.param

import watt.app.android.indicator.config.IndicatorConfig

sealed class Param(val key: String, val index: Int, val kind: ParamKind, val defaultValue: Any?) {

    open fun parse(raw: String): ParseResult = ParseResult.Valid(raw)

    abstract fun apply(config: IndicatorConfig, value: Any)


    fun coerce(value: Any?): Any {
        // Param is sealed, so this when is exhaustive. A new subclass needs its own branch here.
        return when (this) {
            is IntParam -> ParamValues.coerceInt(value, default)
            is DecimalParam -> ParamValues.coerceDecimal(value, default)
            is BoolParam -> ParamValues.coerceBool(value, default)
            is EnumParam -> ParamValues.coerceChoice(value, default)
        }
    }
}
