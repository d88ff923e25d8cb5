package com.pelrivio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older app's stored settings (one SharedPreferences file, "MyPrefs"), each setting read and
 * written through its own {@link Pref}.
 */
public class MyPrefs {

    private final SharedPreferences prefs;

    public MyPrefs(Context context) {
        prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Whether the unlock pattern guards the app. */
    public Pref<Boolean> lockEnabled() {
        return new Pref<>(prefs, "lockEnabled", false);
    }

    /** Whether the lock screen is showing now. */
    public Pref<Boolean> lockActive() {
        return new Pref<>(prefs, "lockActive", false);
    }

    /** The unlock pattern, as {@link AccountUtil#encodePassword} stores it. */
    public Pref<String> lockPassword() {
        return new Pref<>(prefs, "lockPassword", null);
    }

    /** The signed-in user's name (a phone number). */
    public Pref<String> userName() {
        return new Pref<>(prefs, "userName", null);
    }

    /** The signed-in user's key, which the requests carry. */
    public Pref<String> userKey() {
        return new Pref<>(prefs, "userKey", null);
    }

    /** The user's mobile number. */
    public Pref<String> mobile() {
        return new Pref<>(prefs, "mobile", null);
    }

    /** How many messages the user has. */
    public Pref<Integer> messageCount() {
        return new Pref<>(prefs, "messageCount", 0);
    }

    /** Where the user stands with the trade password (2: set). */
    public Pref<Integer> tradePasswordStatus() {
        return new Pref<>(prefs, "tradePasswordStatus", 0);
    }

    /** The user's MT4 account number. */
    public Pref<Integer> mt4Id() {
        return new Pref<>(prefs, "mt4Id", 0);
    }

    /** Where the user stands with the real-name check (3: passed). */
    public Pref<Integer> authStatus() {
        return new Pref<>(prefs, "authStatus", 0);
    }

    /** Whether a user is signed in on the older screens. */
    public Pref<Boolean> isLogin() {
        return new Pref<>(prefs, "isLogin", false);
    }

    /** The signed-in user's nickname. */
    public Pref<String> nickName() {
        return new Pref<>(prefs, "nickName", null);
    }

    /** The signed-in user's phone number as shown. */
    public Pref<String> phone() {
        return new Pref<>(prefs, "phone", null);
    }

    /** The switch on the settings tab. */
    public Pref<Boolean> switchState() {
        return new Pref<>(prefs, "switchState", false);
    }

    /** The chosen server environment (0: test, 1: production, 2: local). */
    public Pref<Integer> environment() {
        return new Pref<>(prefs, "environment", 1);
    }

    /** The home page address of the local environment. */
    public Pref<String> homeIp() {
        return new Pref<>(prefs, "homeIp", null);
    }

    /** The server address of the local environment. */
    public Pref<String> serverIp() {
        return new Pref<>(prefs, "serverIp", null);
    }

    /** The version of the symbol table stored in the database. */
    public Pref<String> symbolVersion() {
        return new Pref<>(prefs, "symbolVersion", "");
    }

    /** The quote list's rows (JSON). */
    public Pref<String> productListPref() {
        return new Pref<>(prefs, "productList", null);
    }

    /** The session token of the signed-in user. */
    public Pref<String> token() {
        return new Pref<>(prefs, "token", null);
    }

    /** The signed-in user's id. */
    public Pref<String> userId() {
        return new Pref<>(prefs, "userId", null);
    }

    /** The address of the user's avatar. */
    public Pref<String> headUrl() {
        return new Pref<>(prefs, "headUrl", null);
    }

    /** The user's real name. */
    public Pref<String> realName() {
        return new Pref<>(prefs, "realName", null);
    }

    /** The user's ID document number. */
    public Pref<String> idCardNo() {
        return new Pref<>(prefs, "idCardNo", null);
    }

    /** Where the user stands with the account opening. */
    public Pref<Integer> userStatus() {
        return new Pref<>(prefs, "userStatus", 0);
    }

    /** The user's bound bank card. */
    public Pref<String> bankCard() {
        return new Pref<>(prefs, "bankCard", null);
    }

    /** The user agreement still to be agreed to (empty: agreed). */
    public Pref<String> protocolNotice() {
        return new Pref<>(prefs, "protocolNotice", null);
    }

    /** The user's forex account. */
    public Pref<Integer> forexAccountId() {
        return new Pref<>(prefs, "forexAccountId", 0);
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
