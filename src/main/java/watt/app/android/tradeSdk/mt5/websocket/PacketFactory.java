/*
 * Assembles outgoing request packets, each built with a first short of 2 and a second short that
 * is different for every builder, around a little-endian payload. Text is GBK-encoded, mostly at
 * fixed widths through ByteBufferUtils.encodeGbkFixed, so most payload sizes are fixed; the device
 * JSON in the login requests is the only variable part. Both login builders lay out the account,
 * server, comment, password and protocol version, then the device JSON. They end with an Md5Utils
 * digest of those same fields followed by a caller-supplied nonce. The account request appends a
 * digest of the serialized account joined with a key, and the handshake payload is RSA-encrypted.
 */
package watt.app.android.tradeSdk.mt5.websocket;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

import watt.app.android.AppEnvironment;
import watt.app.android.tradeSdk.common.utils.ByteBufferUtils;
import watt.app.android.tradeSdk.mt5.def.mt5.LoginRequest;

import mt5events.MonthHistoryRequest;
import app.websocket.Packet;
import crypto.RsaEncryptor;
import crypto.HandshakeKey;
import crypto.Md5Utils;

/**
 * Builds outgoing MT5 {@link Packet}s.
 */
abstract class PacketFactory {

    /** Built-in RSA public key (Base64 DER, 1024-bit), used when the gateway key setting is absent. */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/G9LKvbNuUyhD3d6lSJGo4IO"
            + "ESe6M55uBH/RhBcIY1C9ZgFo2iORXYf9DvljUinWmQ4cbmXZqEEFKAvks2gg1RdtG/aEiJaUhIOke12OqsxG7gHccvcOmR"
            + "6T4srY1MXxgsXTdTKqcfz6AQrsB1jZUErYLlgsc3JbnGX6LwHOluwIDAQAB";

    /**
     * Collects brand, OS release, ANDROID_ID, model and the app's versionName into a JSON string.
     * A null ANDROID_ID becomes empty, and a failed package lookup leaves the version empty.
     */
    private static String buildDeviceInfo(Context ctx) {
        String systemName = Build.BRAND;
        String systemVersion = Build.VERSION.RELEASE;
        String deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) deviceId = "";
        String deviceName = Build.MODEL;
        String appVersion = "";
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if (pi != null) {
                appVersion = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("systemName", systemName);
            json.put("systemVersion", systemVersion);
            json.put("appVersion", appVersion);
            json.put("deviceId", deviceId);
            json.put("deviceName", deviceName);
            return json.toString();
        } catch (JSONException e) {
            // JSONException is wrapped in an unchecked exception, so callers need no checked
            // handling.
            throw new RuntimeException(e);
        }
    }

    /**
     * This method and encryptWith pass their arguments straight to HandshakeKey.
     */
    public static byte[] generateKeyPair() {
        return HandshakeKey.generateKey();
    }

    public static byte[] encryptWith(byte[] payload, byte[] publicKey) {
        return HandshakeKey.encrypt(payload, publicKey);
    }

    /** Encrypts the payload with the gateway key setting (default {@link #publicKey}); returns null if encryption fails. */
    public static Packet buildHandshake(byte[] accountLimitsPayload) {
        try {
            // Any failure, such as a key that can't be parsed, is caught here, which is how the
            // method comes to return null.
            byte[] encrypted = RsaEncryptor.encrypt(accountLimitsPayload, AppEnvironment.getGatewayKey(publicKey));
            return new Packet((short) 2, (short) 0, encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Packet buildStringRequest(String value) {
        // If GBK is unavailable, bytes stays null and the packet is built with no payload.
        byte[] bytes = null;
        try {
            bytes = value.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new Packet((short) 2, (short) 26, bytes);
    }

    public static Packet buildIntPairRequest(long from, long to) {
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // Only the low 32 bits of each long are written, so 0x100000005 is sent as 5.
        buf.putInt((int) from);
        buf.putInt((int) to);
        return new Packet((short) 2, (short) 38, buf.array());
    }

    public static Packet buildSessionRequest(MonthHistoryRequest req) {
        // 76 bytes: a 64-byte symbol, then year, month and day as 4-byte ints.
        ByteBuffer buf = ByteBuffer.allocate(76);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put(ByteBufferUtils.encodeGbkFixed(req.getSymbol(), 64));
        buf.putInt(req.getYear());
        buf.putInt(req.getMonth());
        buf.putInt(req.getDay());
        return new Packet((short) 2, (short) 36, buf.array());
    }

    public static Packet buildNameRequest(String name64) {
        ByteBuffer buf = ByteBuffer.allocate(64);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // encodeGbkFixed pads or fits the name to exactly the 64 bytes allocated.
        buf.put(ByteBufferUtils.encodeGbkFixed(name64, 64));
        return new Packet((short) 2, (short) 35, buf.array());
    }

    public static Packet buildEmptyRequest() {
        // A null payload: the packet carries only its two shorts.
        return new Packet((short) 2, (short) 33, null);
    }

    public static Packet buildLongStringRequest(long prefix, String value) {
        // 72 bytes: the 8-byte prefix, then the value in 64 bytes.
        ByteBuffer buf = ByteBuffer.allocate(72);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong(prefix);
        buf.put(ByteBufferUtils.encodeGbkFixed(value, 64));
        return new Packet((short) 2, (short) 44, buf.array());
    }

    public static Packet buildLoginRequest(Context context, long accountNumber, String server,
                                           String comment, String password, int protocolVersion, byte[] nonce) {
        // The server field is 16 bytes here, against 64 in the extended login.
        byte[] serverBytes = ByteBufferUtils.encodeGbkFixed(server, 16);
        byte[] passwordBytes = new byte[0];
        byte[] jsonBytes = new byte[0];
        try {
            passwordBytes = ByteBufferUtils.encodeGbkFixed(password, 256);
            jsonBytes = buildDeviceInfo(context).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The signature is computed first because it covers the same fields plus the nonce; the
        // nonce itself is not written into the packet.
        byte[] signature = encryptLoginPayload(accountNumber, serverBytes, comment, passwordBytes,
                protocolVersion, jsonBytes, nonce);

        // 364 = 8 account + 16 server + 64 comment + 256 password + 4 version + 16 signature, plus
        // the JSON length.
        ByteBuffer buf = ByteBuffer.allocate(364 + jsonBytes.length);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong(accountNumber);
        buf.put(serverBytes);
        buf.put(ByteBufferUtils.encodeGbkFixed(comment, 64));
        buf.put(passwordBytes);
        buf.putInt(protocolVersion);
        buf.put(jsonBytes);
        buf.put(signature);
        return new Packet((short) 2, (short) 42, buf.array());
    }

    public static Packet buildExtendedLoginRequest(Context context, long accountNumber, String server,
                                                   String comment, String password, int protocolVersion, byte[] nonce) {
        byte[] serverBytes = ByteBufferUtils.encodeGbkFixed(server, 64);
        byte[] passwordBytes = new byte[0];
        byte[] jsonBytes = new byte[0];
        try {
            passwordBytes = ByteBufferUtils.encodeGbkFixed(password, 256);
            jsonBytes = buildDeviceInfo(context).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] signature = encryptExtendedLoginPayload(accountNumber, serverBytes, comment, passwordBytes,
                protocolVersion, jsonBytes, nonce);

        // 412 = 8 account + 64 server + 64 comment + 256 password + 4 version + 16 signature, plus
        // the JSON length.
        ByteBuffer buf = ByteBuffer.allocate(412 + jsonBytes.length);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong(accountNumber);
        buf.put(serverBytes);
        buf.put(ByteBufferUtils.encodeGbkFixed(comment, 64));
        buf.put(passwordBytes);
        buf.putInt(protocolVersion);
        buf.put(jsonBytes);
        buf.put(signature);
        return new Packet((short) 2, (short) 43, buf.array());
    }

    public static Packet buildVersionRequest() {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // The payload is a single little-endian int with the constant value 6.
        buf.putInt(6);
        return new Packet((short) 2, (short) 31, buf.array());
    }

    public static Packet buildIntArrayRequest(int[] values) {
        // Four bytes per value, in array order; an empty array gives an empty payload.
        ByteBuffer buf = ByteBuffer.allocate(values.length * 4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        for (int v : values) {
            buf.putInt(v);
        }
        return new Packet((short) 2, (short) 34, buf.array());
    }

    public static Packet buildAccountRequest(LoginRequest account, byte[] key) {
        // Fixed at 816 bytes: the serialized account, then its digest. A shorter account leaves
        // zero bytes at the end, and one too long for the digest to fit throws
        // BufferOverflowException.
        ByteBuffer buf = ByteBuffer.allocate(816);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        byte[] raw = account.toBytes();
        byte[] digest = digestConcat(raw, key);
        buf.put(raw);
        buf.put(digest);
        return new Packet((short) 2, (short) 39, buf.array());
    }

    // --- digest helpers ---

    public static byte[] encryptLoginPayload(long accountNumber, byte[] server16,
                                             String comment, byte[] passwordHex,
                                             int protocolVersion, byte[] jsonBytes,
                                             byte[] nonce) {
        // 380 = 348 bytes of fields + 32 for the nonce. A longer nonce throws
        // BufferOverflowException, and a shorter one leaves trailing zero bytes that are hashed
        // too.
        ByteBuffer buf = ByteBuffer.allocate(380 + jsonBytes.length);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong(accountNumber);
        buf.put(server16);
        buf.put(ByteBufferUtils.encodeGbkFixed(comment, 64));
        buf.put(passwordHex);
        buf.putInt(protocolVersion);
        buf.put(jsonBytes);
        buf.put(nonce);
        return Md5Utils.digest(buf.array());
    }

    /**
     * Hashes a followed directly by b with no separator, so where one ends and the other begins is
     * not part of the input.
     */
    public static byte[] digestConcat(byte[] a, byte[] b) {
        ByteBuffer buf = ByteBuffer.allocate(a.length + b.length);
        buf.put(a);
        buf.put(b);
        return Md5Utils.digest(buf.array());
    }

    public static byte[] encryptExtendedLoginPayload(long accountNumber, byte[] server64,
                                                    String comment, byte[] passwordHex,
                                                    int protocolVersion, byte[] jsonBytes,
                                                    byte[] nonce) {
        // 428 = 8 + 64 + 64 + 256 + 4 field bytes + 32 for the nonce, matching encryptLoginPayload
        // except for the wider server field; nonce length has the same effect there.
        ByteBuffer buf = ByteBuffer.allocate(428 + jsonBytes.length);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong(accountNumber);
        buf.put(server64);
        buf.put(ByteBufferUtils.encodeGbkFixed(comment, 64));
        buf.put(passwordHex);
        buf.putInt(protocolVersion);
        buf.put(jsonBytes);
        buf.put(nonce);
        return Md5Utils.digest(buf.array());
    }
}
