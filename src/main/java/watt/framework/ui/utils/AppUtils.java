/*
 * Reads facts about this app and other packages through the context held by Utils, so Utils.init
 * must run before any call. A package that cannot be found turns into false, null or 0 rather than
 * an exception. getAppInfo, getAppVersionName and getAppVersionCode all share the one private
 * lookup of this app's own package.
 */
package watt.framework.ui.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about this app and the apps installed beside it.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * This app's label and version.
     */
    public static final class AppInfo {
        private final String name;
        private final String packageName;
        private final String versionName;
        private final long versionCode;

        AppInfo(String name, String packageName, String versionName, long versionCode) {
            this.name = name;
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public long getVersionCode() {
            return versionCode;
        }
    }

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean checkedAppisInstall(String packageName) {
        try {
            // Flags 0 asks for the bare package record; the NameNotFoundException thrown for an
            // unknown package is the not-installed answer.
            Utils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static AppInfo getAppInfo() {
        Context context = Utils.getContext();
        PackageInfo info = packageInfo(context);
        ApplicationInfo app = context.getApplicationInfo();
        // loadLabel returns a CharSequence, possibly styled; String.valueOf flattens it to plain
        // text.
        String label = String.valueOf(app.loadLabel(context.getPackageManager()));
        // With no package record the version name is null and the code 0, while the label and
        // package name still come from the context.
        return new AppInfo(label, context.getPackageName(),
                info == null ? null : info.versionName, info == null ? 0 : info.getLongVersionCode());
    }

    /**
     * The version name, or null when the package cannot be read.
     */
    public static String getAppVersionName() {
        PackageInfo info = packageInfo(Utils.getContext());
        return info == null ? null : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo(Utils.getContext());
        // The cast keeps the low 32 bits of the long code, which hold the plain versionCode.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Looks up this app's own package, so it normally succeeds.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
