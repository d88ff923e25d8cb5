/*
 * Reads little-endian integers and GBK text fields from a ByteBuffer, and writes GBK text into
 * zero-padded byte arrays of fixed size. Each read advances the buffer's position by the bytes it
 * consumes, so calls must follow the field order of the record being parsed.
 */
package watt.app.android.tradeSdk.common.utils;

import java.nio.ByteBuffer;

public class ByteBufferUtils {

    /**
     * Builds the value least significant byte first, and the masks stop negative bytes from
     * sign-extending; for example {0x01,0x02,0x00,0x00} gives 513.
     */
    public static int bytesToIntLE(byte[] bytes) {
        return 0
                | (bytes[0] & 0xff) |
                ((bytes[1] << 8) & 0xff00) |
                ((bytes[2] << 16) & 0xff0000) |
                ((bytes[3] << 24) & 0xff000000);
    }

    public static short bytesToShortLE(byte[] bytes) {
        return (short) ((bytes[0] & 0xff) |
                ((bytes[1] << 8) & 0xff00));
    }

    public static byte[] readBytes(ByteBuffer buffer, int len) {
        byte[] dst = new byte[len];
        buffer.get(dst);
        return dst;
    }

    public static int readInt(ByteBuffer buffer) {
        byte[] dst = new byte[4];
        buffer.get(dst);
        return bytesToIntLE(dst);
    }

    /**
     * Uses ByteBuffer.getInt, so it follows the buffer's configured byte order rather than the
     * fixed little-endian order of readInt.
     */
    public static int[] readIntArray(ByteBuffer buffer, int len) {
        int[] intArray = new int[len];
        for (int i = 0; i < intArray.length; i += 1) {
            intArray[i] = buffer.getInt();
        }
        return intArray;
    }

    public static short readShort(ByteBuffer buffer) {
        byte[] dst = new byte[2];
        buffer.get(dst);
        return bytesToShortLE(dst);
    }

    /**
     * Keeps only the low 32 bits, so -1 becomes 4294967295.
     */
    public static long toUnsignedLong(int x) {
        return ((long) x) & 0x00000000FFFFFFFFL;
    }

    public static long readUnsignedInt(ByteBuffer byteBuffer) {
        return toUnsignedLong(readInt(byteBuffer));
    }

    public static String readGbkString(ByteBuffer buffer, int len) {
        byte[] dst = new byte[len];
        buffer.get(dst);
        try {
            String text = new String(dst, "gbk");
            // The field is NUL-padded, so text from the first NUL onward is dropped; if decoding
            // fails, "" is returned after the bytes were already consumed.
            int trim = text.indexOf("\0");
            return trim >= 0 ? text.substring(0, trim) : text;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * The result is always fixedLength bytes: null or empty input gives all zeros, and shorter
     * text is zero-padded.
     */
    public static byte[] encodeGbkFixed(String s, int fixedLength) {
        byte[] out = new byte[fixedLength];

        if (s == null || s.isEmpty()) {
            return out;
        }

        byte[] gbk;
        try {
            gbk = s.getBytes("gbk");
        } catch (Exception e) {
            e.printStackTrace();
            gbk = new byte[0];
        }

        int n = Math.min(fixedLength, gbk.length);
        for (int i = 0; i < n; i++) out[i] = gbk[i];

        // 超长时直接截断，不处理被截断的半个汉字
        return out;
    }


}
