/*
 * Gson type token that keeps the Map<Integer, Long> generic type available at runtime for
 * deserialization.
 */
package watt.app.android.preference;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class IntegerLongMapToken extends TypeToken<Map<Integer, Long>> {
}
