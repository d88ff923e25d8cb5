/*
 * Null-tolerant typed reads over Gson trees, plus conversion both ways between plain Kotlin maps
 * and JsonObject. Each getter returns null when the key is absent or holds the wrong JSON kind,
 * where Gson's own getters would throw. The numeric getters also accept numeric strings.
 * toJsonObject and toMap recurse through private helpers that handle nested maps and lists.
 */
package watt.app.android.cloudalert

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

fun JsonElement.asJsonObjectOrNull(): JsonObject? {
    // The elvis branch returns null from the whole function, so asJsonObject is reached only on an
    // actual object.
    return (takeIf { isJsonObject } ?: return null).asJsonObject
}

fun JsonElement.asStringOrNull(): String? {
    return (takeIf { isJsonPrimitive && asJsonPrimitive.isString } ?: return null).asString
}

fun JsonObject.getJsonArrayAsList(key: String): List<JsonElement>? {
    return get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.toList()
}

fun JsonObject.getJsonObject(key: String): JsonObject? {
    return get(key)?.asJsonObjectOrNull()
}

fun JsonObject.getString(key: String): String? {
    return (get(key) as? JsonPrimitive)?.takeIf { it.isString }?.asString
}

fun JsonObject.getBoolean(key: String): Boolean? {
    return (get(key) as? JsonPrimitive)?.takeIf { it.isBoolean }?.asBoolean
}

fun JsonObject.getDouble(key: String): Double? {
    return get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let { p ->
        when {
            p.isNumber -> p.asDouble
            // Numeric strings are parsed too: "3.5" gives 3.5, and "abc" gives null.
            p.isString -> p.asString.toDoubleOrNull()
            else -> null
        }
    }
}

fun JsonObject.getInteger(key: String): Int? {
    return get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let { p ->
        when {
            p.isNumber -> p.asLong.toInt()
            // A string must be a plain integer: "12" gives 12, but "12.0" gives null.
            p.isString -> p.asString.toIntOrNull()
            else -> null
        }
    }
}

fun JsonObject.getLong(key: String): Long? {
    return get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let { p ->
        when {
            p.isNumber -> p.asLong
            p.isString -> p.asString.toLongOrNull()
            else -> null
        }
    }
}

fun Map<*, *>.toJsonObject(): JsonObject {
    return JsonObject().apply {
        // Top-level keys must be Strings or the cast throws, while nested map keys go through
        // toString instead.
        forEach { (k, v) -> add(k as String, v.toJsonElement()) }
    }
}

private fun Any?.toJsonElement(): JsonElement {
    return when (val v = this) {
        null -> JsonNull.INSTANCE
        is Number -> JsonPrimitive(v)
        is Boolean -> JsonPrimitive(v)
        is String -> JsonPrimitive(v)
        is Map<*, *> -> JsonObject().apply { v.forEach { (key, value) -> add(key.toString(), value.toJsonElement()) } }
        is List<*> -> JsonArray().apply { v.forEach { add(it.toJsonElement()) } }
        else -> JsonPrimitive(v.toString())
    }
}

fun JsonObject.toMap(): Map<String, Any?> {
    return entrySet().associate { (k, v) -> k to v.toNativeValue() }
}

private fun JsonElement.toNativeValue(): Any? {
    return when {
        isJsonNull -> null
        isJsonObject -> asJsonObject.toMap()
        isJsonArray -> asJsonArray.map { it.toNativeValue() }
        // Null, object and array were ruled out above, so only primitives reach asJsonPrimitive
        // here.
        asJsonPrimitive.isBoolean -> asBoolean
        asJsonPrimitive.isNumber -> {
            val d = asDouble
            when {
                d.isInfinite() || d.isNaN() -> d
                // Whole numbers in Int range come back as Int: 5.0 gives 5, while 2.5 and
                // 3000000000 stay Double.
                d == d.toLong().toDouble() && d <= Int.MAX_VALUE && d >= Int.MIN_VALUE -> d.toInt()
                else -> d
            }
        }
        asJsonPrimitive.isString -> asString
        else -> null
    }
}
