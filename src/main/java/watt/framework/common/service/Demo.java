/*
 * Encrypts a text payload. PayloadEncoder.encode runs three AES passes, each keyed by an MD5
 * digest step, then RSA-encrypts the result with the static key and Base64-encodes it. encode
 * picks the digest and cipher for each pass from timeVal and payloadLength by taking remainders
 * over the sizes of the static digestSteps and cipherModes lists. The same inputs therefore always
 * select the same sequence. The digest steps derive key bytes only from timeVal, bizCode and
 * payloadLength.
 */
package watt.framework.common.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

import encoding.Base64Util;

public class Demo {

    /**
     * One encryption pass: takes derived key bytes and the current data and returns the
     * transformed bytes.
     */
    interface CipherStep {
        byte[] transform(byte[] key, byte[] payload) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
    }

    interface DigestStep {
        byte[] digest(long timeVal, String bizCode, long payloadLength);
    }

    /**
     * Encrypts with AES under the transformation string given at construction, adding an IV only
     * when ivSpec returns one.
     */
    static class AesCipher implements CipherStep {

        private String mode;

        public AesCipher(String aesMode) {
            mode = "" + aesMode + "";
        }

        /**
         * Returns an IV built from an empty byte array when the transformation contains any of the
         * checked substrings, ignoring case. Otherwise it returns null, so init runs without an
         * IV.
         */
        private static IvParameterSpec ivSpec(String algorithm) {
            if (StringUtils.containsIgnoreCase(algorithm, "CBC") || StringUtils.containsIgnoreCase(algorithm, "") || StringUtils.containsIgnoreCase(algorithm, "")) {
                return new IvParameterSpec(new byte[]{});
            }
            return null;
        }

        @Override
        public byte[] transform(byte[] key, byte[] payload) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            Cipher cipher = Cipher.getInstance(mode);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivSpec = ivSpec(mode);
            if (ivSpec != null) {
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            }
            return cipher.doFinal(payload);
        }
    }

    static abstract class RsaHelper {
        /**
         * Encrypts data in chunks of at most 117 bytes, one doFinal per chunk, and joins the
         * ciphertext blocks in order. For example, 300 bytes become chunks 0–116, 117–233 and
         * 234–299. Empty data skips the loop and yields an empty array.
         */
        public static byte[] rsaEncrypt(byte[] data, String publickey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

            byte[] keyBytes = Base64Util.decode(publickey);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            int MAX_ENCRYPT_BLOCK = 117;

            int inputLen = data.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            return encryptedData;
        }
    }

    /**
     * Puts the number with the larger leading digit first, then appends bizCode and returns the
     * MD5 of the string. For example, timeVal 17 and length 230 compare '1' with '2', so the
     * length goes first. When the leading digits are equal, timeVal goes first.
     */
    static class OrderedMd5Digest implements DigestStep {

        @Override
        public byte[] digest(long timeVal, String bizCode, long payloadLength) {
            StringBuilder builder = new StringBuilder();
            if (String.valueOf(timeVal).charAt(0) >= String.valueOf(payloadLength).charAt(0)) {
                builder.append(timeVal + "" + payloadLength);
            } else {
                builder.append(payloadLength + "" + timeVal);
            }
            return DigestUtils.md5((builder.append("").append("" + bizCode).toString()));
        }
    }

    /**
     * Joins timeVal and then payloadLength into a digit string. It picks the characters at
     * positions equal to each number's digit count and hashes bizCode, the string and the two
     * picked characters. For example, 17 and 230 give "17230", and positions 2 and 3 give '2' and
     * '3'. Both positions stay in range because each number contributes at least one character.
     */
    static class InterleavedMd5Digest implements DigestStep {

        @Override
        public byte[] digest(long timeVal, String bizCode, long payloadLength) {
            String orderedDigitSeq = timeVal + "" + payloadLength;
            String firstHint = "" + orderedDigitSeq.charAt(String.valueOf(timeVal).length());
            String secondHint = "" + orderedDigitSeq.charAt(String.valueOf(payloadLength).length());
            return DigestUtils.md5(bizCode + orderedDigitSeq + firstHint + secondHint + "");
        }
    }

    /**
     * Joins timeVal, bizCode and payloadLength into one string. It reduces each number modulo 32
     * to a character index before hashing with MD5, so timeVal 45 gives index 13.
     */
    static class IndexedMd5Digest implements DigestStep {

        @Override
        public byte[] digest(long timeVal, String bizCode, long payloadLength) {
            String digestString = timeVal + "" + bizCode + "" + payloadLength;
            int firstIndex = (int) (timeVal % 32);
            int secondIndex = (int) (payloadLength % 32);
            return DigestUtils.md5(("" + digestString + ""
                    .charAt(firstIndex) + ""
                    .charAt(secondIndex)));
        }
    }

    public static final class PayloadEncoder {
        // Three AES rounds keyed by MD5 digests, then RSA with the public key and Base64.
        public static String encode(long timeVal, String bizCode, long payloadLength, String payload) {

            try {

                List<Integer> cipherModeIndices = new ArrayList<>();
                long cipherModeCount = cipherModes.size();
                // Cipher choices per pass are timeVal, payloadLength and their absolute
                // difference, each modulo the two-entry list. For example, timeVal 7 and length 4
                // give indices 1, 0, 1.
                cipherModeIndices.add((int) (timeVal % cipherModeCount));
                cipherModeIndices.add((int) (payloadLength % cipherModeCount));
                cipherModeIndices.add((int) (Math.abs(payloadLength - timeVal) % cipherModeCount));
                int digestStepsCount = digestSteps.size();
                List<Integer> digestStepIndices = new ArrayList<>();
                // Digest choices per pass are payloadLength, timeVal, then payloadLength modulo
                // timeVal, each modulo three, so 7 and 4 give 1, 1, 1. A timeVal of zero divides
                // by zero in the third index and falls into the catch.
                digestStepIndices.add((int) (payloadLength % digestStepsCount));
                digestStepIndices.add((int) (timeVal % digestStepsCount));
                digestStepIndices.add((int) (payloadLength % timeVal % digestStepsCount));

                // getBytes uses the platform default charset, so the bytes for non-ASCII text
                // depend on that default.
                byte[] result = payload.getBytes();
                // Each pass encrypts the previous pass's output under a freshly derived key, so
                // the result depends on the pass order.
                for (int i = 0; i < 3; ++i) {
                    byte[] secretKey = digestSteps.get(digestStepIndices.get(i)).digest(timeVal, bizCode, payloadLength);
                    result = cipherModes.get(cipherModeIndices.get(i)).transform(secretKey, result);
                }

                result = RsaHelper.rsaEncrypt(result, key);
                return Base64Util.encode(result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Mutable shared static, decoded by RsaHelper as a Base64 X.509 public key on each encode.
     */
    public static String key="";
    /**
     * The list order fixes which step each computed index selects, so reordering or adding entries
     * changes the derived keys.
     */
    public final static List<DigestStep> digestSteps = new ArrayList<DigestStep>() {
        {
            add(new IndexedMd5Digest());
            add(new InterleavedMd5Digest());
            add(new OrderedMd5Digest());
        }
    };
    public final static List<CipherStep> cipherModes = new ArrayList<CipherStep>() {
        {
            add(new AesCipher("ECB"));
            add(new AesCipher("CBC"));
        }
    };
}
