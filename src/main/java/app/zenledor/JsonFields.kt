/*
 * Lenient readers for JSONObject fields that accept numbers, numeric strings or JSON null,
 * returning null or a zero default instead of throwing. The first* helpers try several keys in
 * order and take the first one whose value converts, falling back to "", 0 or 0.0. The opt*
 * helpers read a single key through the shared to*OrNull converters. The date helpers accept Date
 * objects, epoch seconds or milliseconds split at 10^12, and ISO-8601 text, reading text with no
 * offset as UTC.
 */
package app.zenledor

import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date
import java.util.Locale

import org.json.JSONObject

object JsonFields {
    /**
     * A non-string value is stringified, e.g. 5 gives "5". An empty string still counts as found,
     * so later keys are not tried.
     */
    fun firstString(json: JSONObject, vararg keys: String): String =
        keys.firstNotNullOfOrNull { key -> optStringOrNull(json, key) } ?: ""

    /**
     * A key whose value does not convert, such as "abc", is skipped and the next key is tried.
     * With no match the result is 0.0, so a caller cannot tell a missing value from a real zero.
     */
    fun firstDouble(json: JSONObject, vararg keys: String): Double =
        keys.firstNotNullOfOrNull { key -> optDoubleOrNull(json, key) } ?: 0.0

    fun firstInt(json: JSONObject, vararg keys: String): Int =
        keys.firstNotNullOfOrNull { key -> optIntOrNull(json, key) } ?: 0

    fun firstLong(json: JSONObject, vararg keys: String): Long =
        keys.firstNotNullOfOrNull { key -> optLongOrNull(json, key) } ?: 0L

    fun optString(json: JSONObject, key: String): String =
        optStringOrNull(json, key).orEmpty()

    /**
     * Missing keys and JSON null both give null; any other value type is returned via toString.
     */
    fun optStringOrNull(json: JSONObject, key: String): String? =
        if (json.has(key) && !json.isNull(key)) json.opt(key)?.takeIf { it != JSONObject.NULL }?.toString() else null

    fun optDouble(json: JSONObject, key: String): Double =
        optDoubleOrNull(json, key) ?: 0.0

    fun optDoubleOrNull(json: JSONObject, key: String): Double? =
        toDoubleOrNull(json.opt(key))

    fun optInt(json: JSONObject, key: String): Int =
        optIntOrNull(json, key) ?: 0

    fun optIntOrNull(json: JSONObject, key: String): Int? =
        toIntOrNull(json.opt(key))

    fun optPositiveInt(json: JSONObject, key: String): Int? =
        optIntOrNull(json, key)?.takeIf { it > 0 }

    fun optLong(json: JSONObject, key: String): Long =
        optLongOrNull(json, key) ?: 0L

    fun optLongOrNull(json: JSONObject, key: String): Long? =
        toLongOrNull(json.opt(key))

    fun optPositiveLong(json: JSONObject, key: String): Long? =
        optLongOrNull(json, key)?.takeIf { it > 0L }

    /**
     * Unlike firstString, a whitespace-only value is skipped so the next key is tried, and the
     * result comes back trimmed.
     */
    fun firstNonBlank(json: JSONObject, vararg keys: String): String =
        keys.firstNotNullOfOrNull { key ->
            optStringOrNull(json, key)
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
        } ?: ""

    /**
     * A number is truncated to Int first, so 0.5 gives false. Only "true" in any case or "1" count
     * as true for strings, and null or any other type gives false.
     */
    fun toBoolean(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> value.trim().lowercase(Locale.ROOT) == "true" || value.trim() == "1"
        else -> false
    }

    fun toDoubleOrNull(value: Any?): Double? = when (value) {
        null, JSONObject.NULL -> null
        is Number -> value.toDouble()
        is String -> value.trim().toDoubleOrNull()
        else -> null
    }

    /**
     * A string such as "12.7" fails Int parsing, falls back to Double and truncates toward zero,
     * giving 12; Number inputs are narrowed with toInt the same way.
     */
    fun toIntOrNull(value: Any?): Int? = when (value) {
        null, JSONObject.NULL -> null
        is Number -> value.toInt()
        is String -> value.trim().let { trimmed -> trimmed.toIntOrNull() ?: trimmed.toDoubleOrNull()?.toInt() }
        else -> null
    }

    fun toLongOrNull(value: Any?): Long? = when (value) {
        null, JSONObject.NULL -> null
        is Number -> value.toLong()
        is String -> value.trim().let { trimmed -> trimmed.toLongOrNull() ?: trimmed.toDoubleOrNull()?.toLong() }
        else -> null
    }

    /**
     * Returns the raw stored value without converting it, skipping keys that are missing or JSON
     * null.
     */
    fun firstValue(json: JSONObject, vararg keys: String): Any? =
        keys.firstNotNullOfOrNull { key ->
            if (!json.has(key) || json.isNull(key)) null else json.opt(key)?.takeIf { it != JSONObject.NULL }
        }

    fun optDate(json: JSONObject, key: String): Date? {
        if (!json.has(key) || json.isNull(key)) return null
        val value = json.opt(key) ?: return null
        if (value == JSONObject.NULL) return null
        if (value is Date) return value
        val s = if (value is String) value.trim() else value.toString()
        if (s.isBlank()) return null
        // Numeric strings take this path as well. A zero or negative number returns null here
        // without trying text parsing, and only non-numeric text reaches parseDate.
        toLongOrNull(value)?.let { n ->
            if (n <= 0L) return null
            // Values below 10^12 are taken as seconds, others as milliseconds
            val ms = if (n < 1_000_000_000_000L) n * 1000L else n
            return Date(ms)
        }
        return parseDate(s)
    }

    /**
     * Space is replaced by T. The offset search looks only past the tenth character so the date's
     * own dashes are not mistaken for a sign. Text with no Z and no offset gets Z appended and is
     * read as UTC, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-ddTHH:mm:ssZ".
     */
    fun parseDate(value: String?): Date? {
        val text = value?.trim().orEmpty()
        if (text.isEmpty()) return null
        return try {
            val normalized = text.replace(' ', 'T')
            val suffix = if (normalized.length > 10) normalized.substring(10) else ""
            val withOffset = when {
                normalized.endsWith("Z", ignoreCase = true) -> normalized
                suffix.contains("+") || suffix.contains("-") -> normalized
                else -> normalized + "Z"
            }
            Date.from(
                if (withOffset.endsWith("Z", ignoreCase = true)) {
                    Instant.parse(withOffset)
                } else {
                    OffsetDateTime.parse(withOffset).toInstant()
                }
            )
        } catch (_: Exception) {
            // Any parse failure gives null, including a date-only string, which gets Z appended
            // and then fails Instant.parse.
            null
        }
    }

    // Millisecond timestamps (10^12 and above) are converted to seconds
    fun toEpochSeconds(value: Long?): Long? =
        value?.let { n -> when {
            // Null, zero and negative inputs give null; values below 10^12 are returned unchanged
            // as seconds.
            n <= 0L -> null
            // For example, 1_700_000_000_123 becomes 1_700_000_000, and the remainder is dropped.
            n >= 1_000_000_000_000L -> n / 1000L
            else -> n
        }}
}
