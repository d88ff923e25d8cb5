package app.permission;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public class InstantAppChecker {

    private static Context  cachedContext;
    private static Boolean cachedResult;

    /**
     * Returns true if the running application is an "Instant App".
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();

        // The result is cached per application context.
        if (cachedContext != null && cachedResult != null && cachedContext == applicationContext) {
            return cachedResult;
        }
        // Cleared first, so a lookup that throws leaves no cached result and the next call
        // retries.
        cachedResult = null;

        // Before O, instant apps are detected by the presence of the instant apps runtime class.
        if (PlatformVersion.isAtLeastO()) {
            cachedResult = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader()
                        .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedResult = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
                cachedResult = Boolean.FALSE;
            }
        }

        // The identity check above means only this same application context object reuses the
        // result.
        cachedContext = applicationContext;
        return cachedResult;
    }

}
