/*
 * Keeps one eagerly created shared instance; isEnabled always reports true, and onConfigChanged
 * ignores its context and flag.
 */
package watt.app.android.utils;

import android.content.Context;

public class AppFlagUtils {
    private static AppFlagUtils instance = new AppFlagUtils();

    public static AppFlagUtils getInstance() {
        return instance;
    }

    public static boolean isEnabled() {
        return true;
    }

    public void onConfigChanged(Context context, boolean enabled) {
        // no-op
    }
}
