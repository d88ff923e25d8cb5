/*
 * Sealed base class for the parameters of an indicator's editor. Subclasses parse text into a
 * ParseResult and apply values to a config. coerce normalizes a raw value for each of the four
 * subclasses.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.IndicatorConfig

sealed class Param(val key: String, val index: Int, val kind: ParamKind, open val default: Any?, val styleCode: Int? = null) {

    /** String resource of the parameter's label in the editor. */
    var labelResId: Int = 0


    /**
     * Unless a subclass overrides it, any text is accepted unchanged as Valid.
     */
    open fun parse(raw: String): ParseResult = ParseResult.Valid(raw)

    abstract fun apply(config: IndicatorConfig, value: Any)


    fun coerce(value: Any?): Any {
        // The when has no else branch because Param is sealed. A new subclass therefore needs its
        // own branch here.
        return when (this) {
            is IntParam -> ParamValues.coerceInt(value, default)
            is DecimalParam -> ParamValues.coerceDecimal(value, defaultValue)
            is BoolParam -> ParamValues.coerceBool(value, defaultValue)
            is EnumParam -> ParamValues.coerceChoice(value, defaultValue)
        }
    }
}
