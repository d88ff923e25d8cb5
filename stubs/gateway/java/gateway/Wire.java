package gateway;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.anarres.lzo.LzoAlgorithm;
import org.anarres.lzo.LzoCompressor;
import org.anarres.lzo.LzoLibrary;
import org.anarres.lzo.lzo_uintp;

/**
 * Stand-in for the trading gateway (not the real service): framing, keys and compression as the
 * app's trading clients read them. Frame: LE u16 type(2), u16 cmd, u32 length, payload; after
 * the handshake every frame is AES-CTR encrypted with the agreed key (counter from MD5(key)).
 */
public class Wire {

    static final Charset GBK = Charset.forName("GBK");

    public static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        return g.generateKeyPair();
    }

    /** The pair from its Base64 halves: X.509 public, PKCS#8 private. */
    public static KeyPair keyPair(String publicKey, String privateKey) {
        try {
            KeyFactory f = KeyFactory.getInstance("RSA");
            Base64.Decoder d = Base64.getDecoder();
            return new KeyPair(f.generatePublic(new X509EncodedKeySpec(d.decode(publicKey))),
                    f.generatePrivate(new PKCS8EncodedKeySpec(d.decode(privateKey))));
        } catch (Exception e) {
            throw new IllegalArgumentException("bad key pair in the gateway seed", e);
        }
    }

    public static String publicKeyBase64(KeyPair pair) {
        return Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
    }

    static byte[] rsaDecrypt(KeyPair pair, byte[] data) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        return rsa.doFinal(data);
    }

    static byte[] aesBlock(int mode, byte[] data, byte[] key) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(mode, new SecretKeySpec(key, "AES"));
        return aes.doFinal(data);
    }

    static byte[] frameCipher(byte[] key, byte[] data) {
        try {
            Cipher ctr = Cipher.getInstance("AES/CTR/NoPadding");
            ctr.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"),
                    new IvParameterSpec(md5(key)));
            return ctr.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] md5(byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            for (byte[] p : parts) {
                md.update(p);
            }
            return md.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] packet(int cmd, byte[] payload) {
        ByteBuffer b = le(8 + payload.length);
        b.putShort((short) 2).putShort((short) cmd).putInt(payload.length).put(payload);
        return b.array();
    }

    static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    static ByteBuffer le(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    static void putGbk(ByteBuffer b, String s, int size) {
        byte[] raw = s == null ? new byte[0] : s.getBytes(GBK);
        byte[] fixed = new byte[size];
        System.arraycopy(raw, 0, fixed, 0, Math.min(raw.length, size - 1));
        b.put(fixed);
    }

    static String getGbk(ByteBuffer b, int size) {
        byte[] raw = new byte[size];
        b.get(raw);
        int n = 0;
        while (n < size && raw[n] != 0) {
            n++;
        }
        return new String(raw, 0, n, GBK);
    }

    /** "i32 unpacked, i32 packed, LZO1X bytes". */
    static byte[] lzoBlock(byte[] data) {
        LzoCompressor c = LzoLibrary.getInstance().newCompressor(LzoAlgorithm.LZO1X, null);
        byte[] out = new byte[data.length + c.getCompressionOverhead(data.length)];
        lzo_uintp len = new lzo_uintp(out.length);
        c.compress(data, 0, data.length, out, 0, len);
        ByteBuffer b = le(8 + len.value);
        b.putInt(data.length).putInt(len.value).put(out, 0, len.value);
        return b.array();
    }

    static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        ByteBuffer b = ByteBuffer.allocate(n);
        for (byte[] p : parts) {
            b.put(p);
        }
        return b.array();
    }
}
