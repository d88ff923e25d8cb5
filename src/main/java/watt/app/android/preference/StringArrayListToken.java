/*
 * Gson type token describing a list of string arrays for deserialization.
 */
package watt.app.android.preference;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringArrayListToken extends TypeToken<List<String[]>> {
}
