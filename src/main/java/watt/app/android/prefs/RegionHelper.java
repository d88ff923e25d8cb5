package watt.app.android.prefs;

import watt.app.android.preference.AppSp;
import watt.framework.ui.utils.SPUtils;

/**
 * Per-install settings: whether the copy-trading screen's first-visit tip is still to show, and
 * the user's region.
 */
public class RegionHelper {

    private static SPUtils sp() {
        return SPUtils.getInstance("SP_CLOUD_FOLLOW");
    }

    public static boolean isCloudFollowFirstInto() {
        return sp().getBoolean("KEY_FIRST_INTO", true);
    }

    public static void setCloudFollowFirstInto(boolean firstInto) {
        sp().put("KEY_FIRST_INTO", firstInto);
    }

    /** The user's region: the area code chosen on first run (for example "CN"). */
    public static String getCountryCode() {
        return AppSp.getAreaCode();
    }
}
