/*
 * Stand-in for Alibaba Cloud Push's MeizuRegister (com.alibaba.sdk.android.push.register), which no
 * registry here serves. The Meizu vendor channel exists only on Meizu phones: register
 * answers false on any other device or without app credentials, true otherwise.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;

public class MeizuRegister {
    public static boolean register(Context context, String appId, String appKey) {
        if (context == null || VendorCheck.blank(appId) || VendorCheck.blank(appKey)) {
            return false;
        }
        return VendorCheck.isBrand(Build.MANUFACTURER, Build.BRAND, "Meizu");
    }
}
