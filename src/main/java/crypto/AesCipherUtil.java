package crypto;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the app's encrypted cache files (EncryptedFileStore). The AES key is the first 16 bytes
 * of the SHA-256 of the given key bytes, so any key (even an empty one) gives a valid AES key.
 */
public class AesCipherUtil {

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key);
        byte[] aesKey = new byte[16];
        System.arraycopy(hash, 0, aesKey, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
        return cipher.doFinal(data);
    }
}
