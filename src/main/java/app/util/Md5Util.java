package app.util;

import x8.SignUtil;

/**
 * MD5 of a UTF-8 string as lower-case hex; ApiServiceFactory signs with it, the same digest as
 * ApiFactory's SignUtil.
 */
public class Md5Util {
    public static String md5(String input) {
        return SignUtil.sign(input);
    }
}
