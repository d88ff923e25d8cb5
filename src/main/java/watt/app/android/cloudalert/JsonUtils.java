/*
 * Reads typed values from a Gson JsonObject without throwing on missing or mistyped fields. Each
 * public getter delegates to a private reader. The reader returns the value only when the element
 * is a primitive of the expected kind, and otherwise returns a default of 0, 0L, false or an empty
 * string.
 */
package watt.app.android.cloudalert;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public abstract class JsonUtils {
    public static final int getInt(JsonObject json, String key) {
        return readInt(json, key);
    }

    public static final long getLong(JsonObject json, String key) {
        return readLong(json, key);
    }

    public static final boolean getBoolean(JsonObject json, String key) {
        return readBoolean(json, key);
    }

    public static final String getString(JsonObject json, String key) {
        return readString(json, key);
    }

    private static final int readInt(JsonObject json, String key) {
        JsonElement jsonElement = json.get(key);
        if (jsonElement != null) {
            // The type is checked, not coerced. A string primitive such as "5" fails isNumber and
            // yields 0, and a JSON null is not a primitive at all.
            JsonElement it = jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isNumber() ? jsonElement : null;
            if (it != null) {
                JsonElement value = it;
                // A fractional number is truncated, so 3.7 reads as 3.
                return value.getAsInt();
            }
        }
        return 0;
    }

    private static final long readLong(JsonObject json, String key) {
        JsonElement jsonElement = json.get(key);
        if (jsonElement != null) {
            JsonElement it = jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isNumber() ? jsonElement : null;
            if (it != null) {
                JsonElement value = it;
                return value.getAsLong();
            }
        }
        return 0L;
    }

    private static final boolean readBoolean(JsonObject json, String key) {
        JsonElement jsonElement = json.get(key);
        if (jsonElement != null) {
            // The string "true" is not a boolean primitive, so it reads as false.
            JsonElement it = jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isBoolean() ? jsonElement : null;
            if (it != null) {
                JsonElement value = it;
                return value.getAsBoolean();
            }
        }
        return false;
    }

    private static final String readString(JsonObject json, String key) {
        String value = null;
        JsonElement jsonElement = json.get(key);
        if (jsonElement != null) {
            // A numeric field such as 5 is not turned into text; it yields the empty string.
            JsonElement it = jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isString() ? jsonElement : null;
            if (it != null) {
                value = it.getAsString();
            }
        }
        return (value != null) ? value : "";
    }
}
