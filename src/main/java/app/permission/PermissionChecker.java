/*
 * Wraps permission and package queries against the Context it was built with, mostly single
 * PackageManager or Context calls. isCallerInstantApp tells whether the process behind the current
 * Binder call is an instant app. checkAppOpPackage reports whether a uid owns a package name.
 */
package app.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.PlatformVersion;

public class PermissionChecker {
    protected final Context context;

    public PermissionChecker(@NonNull Context context) {
        this.context = context;
    }

    public int checkCallingPermission(String permission) {
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED; outside a Binder call, this process's
        // own grants are what get checked.
        return context.checkCallingOrSelfPermission(permission);
    }

    public int checkPackagePermission(String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    public ApplicationInfo getApplicationInfo2(String packageName, int getApplicationInfo)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, getApplicationInfo);
    }

    public CharSequence getApplicationLabel2(String packageName)
            throws PackageManager.NameNotFoundException {
        // Looks up the ApplicationInfo with no flags and returns its label; an unknown package
        // throws NameNotFoundException.
        return context.getPackageManager()
                .getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo2(String packageName, int getPackageInfo)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, getPackageInfo);
    }

    /**
     * Returns true if the caller is an instant application.
     */
    public boolean isCallerInstantApp() {
        // A caller from this process is checked against the running application itself.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            // This path applies on every Android version, unlike the per-uid check below.
            return InstantAppChecker.isInstantApp2(context);
        }

        // Before Android O, callers from other processes are reported as not instant.
        if (!PlatformVersion.isAtLeastO()) {
            return false;
        }

        String name = context.getPackageManager().getNameForUid(Binder.getCallingUid());
        // A uid with no package name yields false.
        if (name != null) {
            return context.getPackageManager().isInstantApp(name);
        }

        return false;
    }

    public final boolean checkAppOpPackage(int uid, String packageId) {
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // A missing AppOpsManager throws NullPointerException, which is not caught. Only
            // SecurityException, raised when the uid does not own the package, becomes false.
            if (appOpsManager == null)
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            appOpsManager.checkPackage(uid, packageId);
            return true;

        } catch (SecurityException e) {
            return false;
        }
    }

}
