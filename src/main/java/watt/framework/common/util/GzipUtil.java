/*
 * Decompresses a whole GZIP byte array in memory by copying the stream through a 256 KB buffer
 * into a growing byte array.
 */
package watt.framework.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtil {

    public static byte[] gunzip(byte[] compressedBytes) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024 * 256];
        try (GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(compressedBytes))) {
            int bytesRead;
            while ((bytesRead = gis.read(buf)) > 0) {
                bos.write(buf, 0, bytesRead);
            }
            bos.close();
            gis.close();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }
}
