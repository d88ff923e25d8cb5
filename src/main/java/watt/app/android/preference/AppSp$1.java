package watt.app.android.preference;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Subclassing TypeToken keeps Map<Integer, Long> past erasure for Gson deserialization.
 */
class AppSp$1 extends TypeToken<Map<Integer, Long>> {
}
