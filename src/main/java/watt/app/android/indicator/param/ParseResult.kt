package watt.app.android.indicator.param

/**
 * Outcome of reading one parameter entry: only Valid carries a value. OutOfRange carries the
 * inclusive bounds of the parameter (Int or Double, as the parameter is); LimitReached the number
 * of switches that must stay on.
 */
sealed class ParseResult {
    data class Valid(val value: Any) : ParseResult()

    /** Blank, unreadable input, or an unknown parameter. */
    object Blank : ParseResult()

    data class OutOfRange(val min: Number, val max: Number) : ParseResult()

    data class LimitReached(val minEnabled: Int) : ParseResult()
}
