/*
 * Returns a device id taken from the first non-blank of ANDROID_ID, the Wi-Fi MAC without colons,
 * and a random id stored in AppSp, and caches the result.
 */
package watt.app.android.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.preference.AppSp;

public class DeviceIdUtils {
    /**
     * Shared cache; once it is non-blank it is returned for the rest of the process.
     */
    static String deviceId;

    public static String getDeviceId(Context context) {
        if (StringUtils.isNotBlank(deviceId)) return deviceId;
        deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        //wifi mac 不一定能获取到
        if (StringUtils.isBlank(deviceId)) {
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                String wifiMac = wifi.getConnectionInfo().getMacAddress();
                // A 17-character MAC loses its five colons and leaves 12 characters.
                if (StringUtils.isNotBlank(wifiMac)) deviceId = wifiMac.replace(":", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtils.isBlank(deviceId)) deviceId = generateStoredUuid();
        if (StringUtils.isBlank(deviceId)) deviceId = "0000000000000000";

        return deviceId;
    }

    public static String generateStoredUuid() {
        String uuid = AppSp.getWattUuid();
        if (StringUtils.isBlank(uuid)) {
            // Leaves 32 hex characters once the hyphens are removed, and is saved so later calls
            // reuse it.
            uuid = java.util.UUID.randomUUID().toString();
            uuid = uuid.replaceAll("-", "");
            AppSp.setWattUuid(uuid);
        }
        return uuid;
    }
}
