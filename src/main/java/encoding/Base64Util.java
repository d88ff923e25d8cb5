package encoding;

import java.util.Base64;

/**
 * Standard Base64 (RFC 4648). decode accepts MIME-style input with line breaks, as stored list
 * files may carry them.
 */
public class Base64Util {
    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
