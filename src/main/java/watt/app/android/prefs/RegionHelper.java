package watt.app.android.prefs;

import watt.framework.ui.utils.SPUtils;

/**
 * Per-install flags of the copy-trading screen: whether its first-visit tip is still to show.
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
}
