/*
 * Three line-size options that decide which trend scales to draw; BOTH accepts every scale and is
 * also what parse falls back to.
 */
package watt.app.android.indicator.trend

import java.util.Locale

enum class AutoTrendLineSize {
    SMALL,
    LARGE,
    BOTH;

    fun includes(scale: AutoTrendScale): Boolean = when (this) {
        BOTH -> true
        SMALL -> scale == AutoTrendScale.SMALL
        LARGE -> scale == AutoTrendScale.LARGE
    }

    companion object {
        /**
         * Matching ignores case, so "Small" gives SMALL, and any unknown text, including an empty
         * string, gives BOTH.
         */
        fun parse(value: String): AutoTrendLineSize = when (value.lowercase(Locale.ROOT)) {
            "small" -> SMALL
            "large" -> LARGE
            else -> BOTH
        }
    }
}
