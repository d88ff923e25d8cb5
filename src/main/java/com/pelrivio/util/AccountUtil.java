package com.pelrivio.util;

import org.apache.commons.codec.digest.DigestUtils;

/** Account helpers of the older screens. */
public final class AccountUtil {

    private AccountUtil() {
    }

    /** How an unlock pattern is stored: its MD5, so the pattern itself is never kept. */
    public static String encodePassword(String password) {
        return DigestUtils.md5Hex(password);
    }
}
