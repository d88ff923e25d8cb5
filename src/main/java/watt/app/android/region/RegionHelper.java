package watt.app.android.region;

import watt.app.android.preference.AppSp;

/**
 * The user's region: the area code chosen on first run (for example "CN").
 */
public final class RegionHelper {
    private RegionHelper() {
    }

    public static String getCountryCode() {
        return AppSp.getAreaCode();
    }
}
