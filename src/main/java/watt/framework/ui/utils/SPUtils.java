/*
 * Gives named SharedPreferences files a small typed API and keeps one wrapper per file name in a
 * static map, filled by the synchronized getInstance. Each put, remove or clear opens its own
 * editor and applies it at once, so several calls are several separate applies. Getters pass
 * straight through to SharedPreferences with either the caller's default or a fixed one. Every
 * instance needs Utils.init to have run first.
 */
package watt.framework.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One instance per SharedPreferences file, created on first use and kept. Writes go through
 * apply(), so they are visible at once to readers of the same instance and reach disk later.
 * The getters without a default return "" for strings, -1 for numbers and false for flags.
 */
public final class SPUtils {

    private static final String DEFAULT_NAME = "spUtils";
    /**
     * Entries are never removed, so each wrapper lives as long as the process.
     */
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized SPUtils getInstance(String name) {
        // Null, empty and all-whitespace names share the default file: getInstance(null) and
        // getInstance("  ") return the same object. Other names are used untrimmed, so "a" and "a
        // " are two different files.
        if (name == null || name.trim().isEmpty()) {
            name = DEFAULT_NAME;
        }
        SPUtils instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new SPUtils(name);
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, Set<String> values) {
        sp.edit().putStringSet(key, values).apply();
    }

    /**
     * A stored "" and a missing key both read as ""; use contains to tell them apart.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key) {
        // A stored -1 reads the same as a missing key.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        // A key stored under another type makes this read throw ClassCastException instead of
        // returning the default.
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public float getFloat(String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public Set<String> getStringSet(String key) {
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sp.getStringSet(key, defaultValue);
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        // Clears every key of this file only; other names keep their values.
        sp.edit().clear().apply();
    }
}
