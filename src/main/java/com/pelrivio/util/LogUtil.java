/*
 * Thin wrappers over android.util.Log at the debug, info, warn and error levels. Some take a tag
 * and others use the fixed "pelrivio" tag. The pairs d/debug, i/info and w/warn are the same call
 * under two names. Each message passes through String.valueOf, so a null message is logged as
 * "null".
 */
package com.pelrivio.util;

import android.util.Log;

/** The older app's log calls, written to android.util.Log. */
public final class LogUtil {

    private static final String TAG = "pelrivio";

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** A message under the older app's tag. */
    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        // Logs the stack trace along with the message, and a throwable without a message logs the
        // text "null". A null throwable throws NullPointerException at getMessage.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
