/*
 * Integer parameter that turns editor text into an Int within min..max. It writes values into an
 * IndicatorConfig through the setter it was given.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.IndicatorConfig

class IntParam(
    key: String,
    index: Int,
    override val default: Int,
    val min: Int,
    val max: Int,
    private val getter: (IndicatorConfig) -> Int,
    private val setter: (IndicatorConfig, Int) -> Unit,
    val order: Int = 0,
    val extra: Int? = null
) : Param(key, index, ParamKind.INT, default) {

    /**
     * " 12 " trims to 12 and is Valid when it lies in min..max. "1,5" becomes "1.5", which is not
     * an Int, so it returns Blank. With max 100, "200" returns OutOfRange(min, max).
     */
    override fun parse(raw: String): ParseResult {
        val fixed = raw.trim().replace(',', '.')
        if (fixed.isEmpty()) return ParseResult.Blank
        val output = fixed.toIntOrNull() ?: return ParseResult.Blank
        return if (output in min..max) ParseResult.Valid(output)
        else ParseResult.OutOfRange(min, max)
    }

    /**
     * A value that does not coerce to an Int falls back to default before the setter stores it.
     */
    override fun apply(config: IndicatorConfig, value: Any) = setter(config, ParamValues.coerceInt(value, default))
}
