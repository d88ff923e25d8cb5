package crypto;

import java.security.SecureRandom;

/**
 * The client's session key for the trading handshake: 16 random bytes, and the AES block
 * encryption that turns it into the communication key.
 */
public class HandshakeKey {

    private static final SecureRandom random = new SecureRandom();

    public static byte[] generateKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return key;
    }

    /** AES/ECB without padding; plainData is a whole number of 16-byte blocks. */
    public static byte[] encrypt(byte[] plainData, byte[] key) {
        return CryptoUtils.aes(javax.crypto.Cipher.ENCRYPT_MODE, plainData, key);
    }
}
