/*
 * Stand-in for Alibaba Cloud Push's VivoRegister (com.alibaba.sdk.android.push.register), which no
 * registry here serves. The vivo vendor channel exists only on vivo phones: register
 * answers false on any other device, true otherwise.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;

public class VivoRegister {
    public static boolean register(Context context) {
        if (context == null) {
            return false;
        }
        return VendorCheck.isBrand(Build.MANUFACTURER, Build.BRAND, "vivo");
    }
}
