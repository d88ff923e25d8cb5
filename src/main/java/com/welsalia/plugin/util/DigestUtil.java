package com.welsalia.plugin.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * The order signature: the MD5 digest of the signed string, as 32 lower-case hex digits.
 */
public class DigestUtil {
	public static String digest(byte[] data) {
		return DigestUtils.md5Hex(data);
	}
}
