/*
 * Validates typed decimal input and writes decimal values into an IndicatorConfig. parse trims the
 * text and accepts a comma as the separator. It rejects blank, non-numeric or non-finite input,
 * checks the inclusive bounds, and then rounds to scale. apply converts any value through
 * ParamValues.asDecimal, falling back to defaultValue, and passes it to setter.
 */
package watt.app.android.indicator.param

import java.math.BigDecimal
import java.math.RoundingMode
import watt.app.android.indicator.config.IndicatorConfig

/**
 * Decimal-typed parameter (Double). The [scale] decides how typed input
 * is rounded (e.g. `scale = 2` -> `3.14` while `scale = 4` -> `3.1416`).
 *
 * Both bounds are inclusive.
 */
class DecimalParam(
    key: String,
    index: Int,
    val defaultValue: Double,
    val minValue: Double,
    val maxValue: Double,
    val scale: Int,
    private val getter: (IndicatorConfig) -> Double,
    private val setter: (IndicatorConfig, Double) -> Unit,
) : Param(
    key = key,
    index = index,
    kind = ParamKind.DECIMAL,
    default = defaultValue,
    styleCode = null,
) {

    override fun parse(raw: String): ParseResult {
        val normalized = raw.trim().replace(',', '.')
        if (normalized.isEmpty()) return ParseResult.Blank
        val parsed = normalized.toDoubleOrNull() ?: return ParseResult.Blank
        if (parsed.isNaN() || parsed.isInfinite()) return ParseResult.Blank
        // The bounds are checked before rounding, so with maxValue 1.0 and scale 2 the input 1.004
        // is rejected even though it would round to 1.0.
        if (parsed < minValue || parsed > maxValue) {
            return ParseResult.OutOfRange(minValue, maxValue)
        }
        // With scale 2, the input 2.675 becomes 2.68.
        val scaled = BigDecimal.valueOf(parsed).setScale(scale, RoundingMode.HALF_UP).toDouble()
        return ParseResult.Valid(scaled)
    }

    override fun apply(config: IndicatorConfig, value: Any) {
        setter(config, ParamValues.asDecimal(value, defaultValue))
    }

}
