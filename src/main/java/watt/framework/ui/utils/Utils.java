package watt.framework.ui.utils;

import android.content.Context;

/**
 * Holds the application context for the helpers that have no context of their own. The
 * Application calls init once at start; getContext fails until then.
 */
public final class Utils {

    private static Context context;

    private Utils() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Utils.init has not been called");
        }
        return context;
    }
}
