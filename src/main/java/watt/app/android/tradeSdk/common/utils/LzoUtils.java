/*
 * Decompresses an LZO1X block into an array of the size the caller gives, and checks that the
 * decoded length matches it. A nonzero library code or a length mismatch throws, and the exception
 * reaches the caller. An IndexOutOfBoundsException is caught and gives a null return instead.
 */
package watt.app.android.tradeSdk.common.utils;

import org.anarres.lzo.LzoDecompressor;
import org.anarres.lzo.LzoLibrary;
import org.anarres.lzo.lzo_uintp;

import org.anarres.lzo.LzoAlgorithm;

public class LzoUtils {

    private static final LzoAlgorithm algorithm = LzoAlgorithm.LZO1X;

    public static byte[] decompress(byte[] compressed, int uncompressedSize) {
        // 获取实例
        LzoLibrary factory = LzoLibrary.getInstance();

        try {
            // 解压后的数据
            byte[] dst = new byte[uncompressedSize];

            // 创建解码器实例
            LzoDecompressor decompressor = factory.newDecompressor(algorithm, null);
            // 用来保存解码结果状态
            lzo_uintp state = new lzo_uintp();
            // 预期解码的数据大小
            state.value = uncompressedSize;

            // 解码
            int code = decompressor.decompress(compressed, 0, compressed.length, dst, 0, state);
            // After the call, state.value holds the decoded length, so a stream that decodes to
            // fewer bytes than requested is rejected instead of being returned with a zeroed tail.
            if (code != 0) {
                // 解码失败
                throw new IllegalArgumentException(decompressor.toErrorString(code));
            } else if (state.value != uncompressedSize) {
                // 解码后的数据大小不等于预期的数据大小
                throw new IllegalStateException("Expected " + uncompressedSize + " bytes, but got only " + state);
            }

            return dst;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

}
