package com.pelrivio.util;

import android.content.Context;
import android.text.TextUtils;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.Locale;

/** Account helpers of the older screens. */
public final class AccountUtil {

    private AccountUtil() {
    }

    /** How an unlock pattern is stored: its MD5, so the pattern itself is never kept. */
    public static String encodePassword(String password) {
        return DigestUtils.md5Hex(password);
    }

    /** The icon of a bank (drawable "bank_<code>"), or 0 when the app has none for it. */
    public static int getBankIcon(Context context, String bankCode) {
        if (bankCode == null) {
            return 0;
        }
        return context.getResources().getIdentifier("bank_" + bankCode.toLowerCase(Locale.ROOT),
                "drawable", context.getPackageName());
    }

    /** Whether a text is null or empty. */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
