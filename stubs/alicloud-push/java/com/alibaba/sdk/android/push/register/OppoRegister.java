/*
 * Stand-in for Alibaba Cloud Push's OppoRegister (com.alibaba.sdk.android.push.register), which no
 * registry here serves. The OPPO vendor channel exists only on OPPO phones: register
 * answers false on any other device or without app credentials, true otherwise.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;

public class OppoRegister {
    public static boolean register(Context context, String appKey, String appSecret) {
        if (context == null || VendorCheck.blank(appKey) || VendorCheck.blank(appSecret)) {
            return false;
        }
        return VendorCheck.isBrand(Build.MANUFACTURER, Build.BRAND, "OPPO");
    }
}
