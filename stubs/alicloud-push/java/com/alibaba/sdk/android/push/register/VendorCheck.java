/*
 * Part of the Alibaba Cloud Push stand-in (see MiPushRegister): tells a vendor's phones apart.
 */
package com.alibaba.sdk.android.push.register;

final class VendorCheck {
    private VendorCheck() {
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean isBrand(String manufacturer, String brand, String expected) {
        return expected.equalsIgnoreCase(manufacturer) || expected.equalsIgnoreCase(brand);
    }
}
