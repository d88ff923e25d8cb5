package crypto;

/**
 * Encrypting side of the frame cipher (see CipherEngine).
 */
public class SessionCrypto extends CipherEngine {

    public byte[] encrypt(byte[] data) {
        return apply(data);
    }
}
