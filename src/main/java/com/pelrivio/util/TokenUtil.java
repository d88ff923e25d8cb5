package com.pelrivio.util;

import org.apache.commons.codec.digest.DigestUtils;

/** The login token of the older quote server: the MD5 (lower-case hex) of the salted login text. */
public final class TokenUtil {

    private TokenUtil() {
    }

    public static String md5Hex(String text) {
        return DigestUtils.md5Hex(text);
    }
}
