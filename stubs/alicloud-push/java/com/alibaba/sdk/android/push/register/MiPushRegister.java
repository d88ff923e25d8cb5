/*
 * Stand-in for Alibaba Cloud Push's MiPushRegister (com.alibaba.sdk.android.push.register), which no
 * registry here serves. The Xiaomi vendor channel exists only on Xiaomi phones: register
 * answers false on any other device or without app credentials, true otherwise.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;

public class MiPushRegister {
    public static boolean register(Context context, String appId, String appKey) {
        if (context == null || VendorCheck.blank(appId) || VendorCheck.blank(appKey)) {
            return false;
        }
        return VendorCheck.isBrand(Build.MANUFACTURER, Build.BRAND, "Xiaomi");
    }
}
