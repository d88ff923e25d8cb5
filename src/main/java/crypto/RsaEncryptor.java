package crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * RSA encryption of the handshake key with the gateway's public key (Base64 X.509).
 */
public class RsaEncryptor {

    public static byte[] encrypt(byte[] data, String publicKey) throws Exception {
        byte[] encoded = Base64.getMimeDecoder().decode(publicKey);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
        return rsa.doFinal(data);
    }
}
