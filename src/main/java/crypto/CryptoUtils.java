package crypto;

import javax.crypto.spec.SecretKeySpec;

/**
 * AES block decryption of the gateway's handshake reply with the client's session key.
 */
public class CryptoUtils {

    public static byte[] decrypt(byte[] data, byte[] key) {
        return aes(javax.crypto.Cipher.DECRYPT_MODE, data, key);
    }

    static byte[] aes(int mode, byte[] data, byte[] key) {
        try {
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(mode, new SecretKeySpec(key, "AES"));
            return aes.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
