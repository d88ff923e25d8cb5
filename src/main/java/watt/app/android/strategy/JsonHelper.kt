/*
 * Reads JSON text leniently with Gson, returning null instead of throwing when input is missing or
 * malformed. Every typed getter goes through getJsonElement, which tries several alternative keys
 * in order. Each getter then converts the value's string form, so numbers sent as strings are
 * accepted.
 */
package watt.app.android.strategy

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object JsonHelper {
    fun parseJson(text: String?): JsonElement? {
        return try {
            // Null or blank text returns null without parsing, and Gson's parse exceptions are
            // RuntimeExceptions caught below.
            text?.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(text) }
        } catch (_: RuntimeException) {
            null
        }
    }

    fun getJsonElement(obj: JsonObject, vararg keys: String): JsonElement? {
        // A key present with JSON null is skipped, so {"symbol_code":null,"symbolCode":"X"} read
        // with both keys gives "X".
        return keys.firstNotNullOfOrNull { key ->
            obj.get(key)?.takeIf { !it.isJsonNull }
        }
    }

    fun getString(obj: JsonObject, vararg keys: String): String? {
        // Objects and arrays give null, while numbers and booleans come back as their text.
        return getJsonElement(obj, *keys)?.takeIf { it.isJsonPrimitive }?.asString
    }

    fun getBoolean(obj: JsonObject, vararg keys: String): Boolean? {
        // Matching ignores case, so "TRUE" or 1 gives true, and "yes" gives null.
        return when (getString(obj, *keys)?.lowercase()) {
            "true", "1" -> true
            "false", "0" -> false
            else -> null
        }
    }

    fun getDouble(obj: JsonObject, vararg keys: String): Double? {
        // NaN and infinite values are rejected.
        return getString(obj, *keys)?.toDoubleOrNull()?.takeIf { it.isFinite() }
    }

    fun getLong(obj: JsonObject, vararg keys: String): Long? {
        val value = getString(obj, *keys) ?: return null
        // "12.9" fails toLongOrNull, then parses as a double and truncates to 12.
        return value.toLongOrNull() ?: value.toDoubleOrNull()?.takeIf { it.isFinite() }?.toLong()
    }
}
