package crypto;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Frame cipher of a trading session once the communication key is agreed: AES-CTR keyed by the
 * first 16 bytes of the key, counter starting at MD5(key); every frame is processed on its own,
 * so encryption and decryption are the same operation and frames keep their length.
 */
public class CipherEngine {

    private SecretKeySpec key;
    private IvParameterSpec iv;

    public void setKey(byte[] communicationKey) {
        byte[] k = new byte[16];
        System.arraycopy(communicationKey, 0, k, 0, Math.min(16, communicationKey.length));
        key = new SecretKeySpec(k, "AES");
        iv = new IvParameterSpec(Md5Utils.md5(communicationKey));
    }

    public byte[] decrypt(byte[] data) {
        return apply(data);
    }

    protected byte[] apply(byte[] data) {
        if (key == null) {
            return data;
        }
        try {
            javax.crypto.Cipher ctr = javax.crypto.Cipher.getInstance("AES/CTR/NoPadding");
            ctr.init(javax.crypto.Cipher.ENCRYPT_MODE, key, iv);
            return ctr.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
