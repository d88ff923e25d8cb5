package app.chart

import java.util.Locale
import watt.app.android.utils.DateTimeUtil

/**
 * Lightweight time formatting utilities for chart countdown displays.
 */
internal object TimeFormatter {

    /**
     * Formats the remaining time until the end of the candle opened at [startTime].
     * Returns null if [startTime] or [count] is not positive, if [now] is before
     * [startTime], or if more than 3 seconds have passed since the candle's end.
     *
     * Format rules (see [formatDuration]):
     * - at least a day   -> "Xd Yh" (e.g. "3d 5h")
     * - at least an hour -> "HH:MM:SS" (e.g. "05:30:00")
     * - otherwise        -> "MM:SS" (e.g. "05:30")
     *
     * @param startTime candle open timestamp in seconds
     * @param count     candle period in minutes; 43200 stands for one month
     * @param now       current time in seconds
     */
    fun formatRemaining(startTime: Long, count: Int, now: Long): String? {
        if (startTime <= 0 || count <= 0) return null
        // Not started yet
        if (now < startTime) return null
        // A 43200 period ends at the next calendar month boundary instead of a fixed span, so its
        // length follows the month.
        val endTime = if (count == 43200) {
            DateTimeUtil.monthStartOffset(startTime, 1)
        } else {
            // Long arithmetic keeps count * 60 from overflowing Int; e.g. count 60 gives startTime
            // + 3600.
            startTime + count * 60L
        }
        // More than 3 seconds past end — candle closed
        if (now <= endTime + 3) {
            // Within the 3-second grace after the end the difference is negative, so it is clamped
            // and shows "00:00".
            return formatDuration((endTime - now).coerceAtLeast(0))
        }
        return null
    }

    /**
     * Formats a raw duration in seconds to the best-fit format.
     * Negative durations are treated as zero.
     */
    fun formatDuration(remainingSecs: Long): String {
        val s = remainingSecs.coerceAtLeast(0)
        // E.g. 90061 s gives 1 day, 1 hour, 1 min, 1 sec and formats as "1d 1h"; 3725 s gives
        // "01:02:05".
        val days = s / 86400
        val hours = (s % 86400) / 3600
        val mins = (s % 3600) / 60
        val secs = s % 60
        return when {
            days > 0 -> String.format(Locale.US, "%dd %dh", days, hours)
            hours > 0 -> String.format(Locale.US, "%02d:%02d:%02d", hours, mins, secs)
            else -> String.format(Locale.US, "%02d:%02d", mins, secs)
        }
    }

    /**
     * Returns the widest possible time string for width measurement.
     * Uses the same format as the countdown with the largest values.
     */
    fun maxDisplayTime(timeText: String?): String? {
        if (timeText.isNullOrBlank()) return null
        // Days format: "Xd Yh" — e.g. "15d 8h"
        if ('d' in timeText) {
            val dIdx = timeText.indexOf('d')
            // Keeps the day digit count and fills it with nines: "15d 8h" has 'd' at index 2,
            // giving "99d 23h".
            return "9".repeat(dIdx) + "d 23h"
        }
        // HH:MM:SS (8 chars) vs MM:SS (5 chars)
        val colonCount = timeText.count { it == ':' }
        // Fewer than two colons means the "MM:SS" form.
        return if (colonCount >= 2) "23:59:59" else "59:59"
    }

    /**
     * Checks whether [startTime] is set and [now] is past both [startTime] and [endTime].
     */
    @JvmStatic
    fun isAfterDeadline(startTime: Long, now: Long, endTime: Long): Boolean {
        // now equal to startTime counts as not started, so this returns false.
        if (startTime <= 0 || now <= startTime) return false
        return now > endTime
    }
}
