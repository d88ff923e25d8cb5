package com.pelrivio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older app's stored settings (one SharedPreferences file, "MyPrefs"), each setting read and
 * written through its own {@link Pref}.
 */
public class ChartDataSource {

    private final SharedPreferences prefs;

    public ChartDataSource(Context context) {
        prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    public Pref<Boolean> getLockEnabled() {
        return new Pref<>(prefs, "lockEnabled", false);
    }

    /** One stored setting with its default. */
    public static class Pref<T> {
        private final SharedPreferences prefs;
        private final String key;
        private final T defaultValue;

        Pref(SharedPreferences prefs, String key, T defaultValue) {
            this.prefs = prefs;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            Object value = prefs.getAll().get(key);
            return value != null ? (T) value : defaultValue;
        }

        public void put(T value) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                editor.putString(key, value == null ? null : String.valueOf(value));
            }
            editor.apply();
        }

        public void remove() {
            prefs.edit().remove(key).apply();
        }
    }
}
