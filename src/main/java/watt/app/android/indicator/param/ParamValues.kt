/*
 * Converts loosely typed values to Int, Double, Boolean or String, returning the caller's fallback
 * when a value can't be read. The coerce and as helpers all delegate to the four to functions.
 */
package watt.app.android.indicator.param

object ParamValues {
    /**
     * Doubles truncate toward zero through Number.toInt, so 2.9 gives 2. A string like "2.5" fails
     * toIntOrNull and yields the fallback. True maps to 1.
     */
    fun toInt(value: Any?, fallback: Int): Int {
        return when (value) {
            is Int -> value
            is Number -> value.toInt()
            is String -> value.toIntOrNull() ?: fallback
            is Boolean -> if (value) 1 else 0
            else -> fallback
        }
    }

    /**
     * Booleans are not handled here, so true yields the fallback. A string such as "abc" also
     * falls back.
     */
    fun toDouble(value: Any?, fallback: Double): Double {
        return when (value) {
            is Double -> value
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull() ?: fallback
            else -> fallback
        }
    }

    /**
     * A number is true when its truncated Int isn't zero, so 0.5 gives false. Strings compare
     * lowercased, so "TRUE" is true and "yes" falls back.
     */
    fun toBoolean(value: Any?, fallback: Boolean): Boolean {
        return when (value) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> when (value.lowercase()) {
                "true", "1" -> true
                "false", "0" -> false
                else -> fallback
            }

            else -> fallback
        }
    }

    /**
     * Only null takes the fallback; any non-string value uses toString, so 3 gives "3".
     */
    fun toText(value: Any?, fallback: String): String = when (value) {
        is String -> value
        null -> fallback
        else -> value.toString()
    }

    /** Each param kind brings a stored or typed value back to its own type, or to its default. */
    fun coerceInt(value: Any?, fallback: Int): Int = toInt(value, fallback)

    fun coerceDecimal(value: Any?, fallback: Double): Double = toDouble(value, fallback)

    fun coerceBool(value: Any?, fallback: Boolean): Boolean = toBoolean(value, fallback)

    fun coerceChoice(value: Any?, fallback: String): String = toText(value, fallback)

    /**
     * The as helpers repeat the coerce conversions under other names.
     */
    fun asBoolean(value: Any?, fallback: Boolean): Boolean = toBoolean(value, fallback)

    fun asDecimal(value: Any?, fallback: Double): Double = toDouble(value, fallback)

    fun asText(value: Any?, fallback: String): String = toText(value, fallback)
}
