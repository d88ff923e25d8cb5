/*
 * Hands out one shared PermissionChecker, created on the first request under a lock and reused
 * afterwards.
 */
package app.permission;

import android.content.Context;

public class PermissionCheckerProvider {

    private static final PermissionCheckerProvider instance = new PermissionCheckerProvider();

    private PermissionChecker checker = null;

    public static PermissionChecker getChecker(Context context) {
        return instance.getOrCreateChecker(context);
    }

    public final synchronized PermissionChecker getOrCreateChecker(Context context) {
        if (checker == null) {
            // Only the first caller's context is used, and its application context is preferred
            // when non-null.
            checker = new PermissionChecker(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return checker;
    }


}
