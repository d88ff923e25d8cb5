package com.pelrivio.util;

/** A phone number as the screens show it: the middle four digits hidden (138****5678). */
public final class PhoneFormatter {

    private PhoneFormatter() {
    }

    public static String format(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
