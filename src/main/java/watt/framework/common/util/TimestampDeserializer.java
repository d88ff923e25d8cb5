/*
 * Gson adapter that turns a numeric JSON value into a Date, accepting either seconds or
 * milliseconds since the epoch and returning null for JSON null.
 */
package watt.framework.common.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class TimestampDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonNull()) {
            return null;
        }
        try {
            long timestamp = json.getAsLong();
            long myTimestamp = timestamp;
            // Values up to ten digits are taken as seconds and scaled. For example, 1700000000
            // becomes 1700000000000 ms, while a thirteen-digit millisecond value passes through
            // unchanged.
            if (timestamp <= 9999999999L) {
                myTimestamp *= 1000L;
            }
            return new Date(myTimestamp);
        } catch (NumberFormatException e) {
            throw new JsonParseException("Invalid timestamp format: " + json.getAsString(), e);
        }
    }
}
