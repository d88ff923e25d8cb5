/*
 * Stateless helpers for strategy charts that pick text, convert timestamps, resolve symbols and
 * timeframes, and clean bar lists and digit counts.
 */
package watt.app.android.strategy

object StrategyUtils {

    fun firstNonBlank(first: String?, second: String?, third: String?, fourth: String?): String {
        // Whitespace-only values are skipped and the chosen value comes back trimmed; if all four
        // are blank, the result is an empty string.
        return listOf(first, second, third, fourth).firstNotNullOfOrNull { raw ->
            val trimmed = raw?.trim()
            if (trimmed.isNullOrEmpty()) null else trimmed
        } ?: ""
    }

    // Converts milliseconds to seconds and adds one day.
    fun shiftTimestampToNextDay(timestampMs: Long): Long = timestampMs / 1000L + 86400L

    fun resolveChartSymbol(chartSymbol: String, resolveStandardCode: (String) -> String?): String {
        // An exception, null or blank result all fall back to the untrimmed chartSymbol.
        return runCatching { resolveStandardCode(chartSymbol).orEmpty().trim() }
            .getOrDefault("")
            .ifEmpty { chartSymbol }
    }

    fun resolveTimeframeMinutes(timeframe: Int?): Int {
        // Timeframe 2 or 3 maps to 240 minutes; null and every other value map to 60.
        return if (timeframe == 2 || timeframe == 3) 240 else 60
    }

    fun sortValidBarsByTime(bars: List<StrategyKLineBar>): List<StrategyKLineBar> {
        // Drops bars with a non-positive timestamp or any NaN or infinite price; sortedBy is
        // stable, so bars sharing a timestamp keep their input order.
        return bars
            .filter { bar ->
                bar.timestamp > 0 &&
                    !bar.open.isNaN() &&
                    !bar.high.isNaN() &&
                    !bar.low.isNaN() &&
                    !bar.close.isNaN() &&
                    !bar.open.isInfinite() &&
                    !bar.high.isInfinite() &&
                    !bar.low.isInfinite() &&
                    !bar.close.isInfinite()
            }
            .sortedBy { it.timestamp }
    }

    fun sanitizeDigits(digits: Int?, fallback: Int): Int {
        // An out-of-range digit count falls back to fallback, and to 2 when fallback is also outside
        // 0..20.
        return digits?.takeIf { it in 0..20 }
            ?: fallback.takeIf { it in 0..20 }
            ?: 2
    }
}
