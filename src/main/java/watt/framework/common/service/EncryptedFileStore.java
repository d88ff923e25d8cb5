/*
 * Stores strings encrypted with AesCipherUtil in files under the app's internal files directory,
 * one file per name. Write, read and delete all resolve the path through cacheFile. Read and write
 * print and swallow exceptions, and read then returns null.
 */
package watt.framework.common.service;

import android.content.Context;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

import crypto.AesCipherUtil;

public class EncryptedFileStore {
    /**
     * Does nothing for an empty name or value or a null context. Otherwise it encodes the value as
     * UTF-8, encrypts it and overwrites any existing file.
     */
    static public void writeEncryptedText(Context context, String name, String value) {
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(value) || context == null)
            return;
        try {
            byte[] data = value.getBytes("utf-8");
            if (data == null || data.length <= 0)
                return;
            data = AesCipherUtil.encrypt(data, "".getBytes());
            File cacheFile = cacheFile(context, name);
            FileUtils.writeByteArrayToFile(cacheFile, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null for invalid arguments, a missing file, or a failure while reading, decrypting
     * or decoding.
     */
    static public String readEncryptedText(Context context, String name) {
        if (StringUtils.isEmpty(name) || context == null)
            return null;
        try {
            File cacheFile = cacheFile(context, name);
            if (!cacheFile.exists()) return null;
            byte[] data = FileUtils.readFileToByteArray(cacheFile);
            data = AesCipherUtil.decrypt(data, "".getBytes());
            return new String(data, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    static public void deleteCachedFile(Context context, String name) {
        if (StringUtils.isEmpty(name) || context == null)
            return;
        File cacheFile = cacheFile(context, name);
        if (cacheFile.exists())
            cacheFile.delete();
    }

    static private File cacheFile(Context context, String name) {
        File baseDir = context.getFilesDir();
        // The name becomes the file name directly under getFilesDir.
        return new File(baseDir, "" + name);
    }

}
