/*
 * Builds outgoing binary packets: each static method lays out a little-endian payload in a
 * ByteBuffer and wraps it in a Packet whose first value is always 2 and whose second value selects
 * the request kind. The login and order builders also append a digest: buildSignedBody,
 * buildSignedBodyExt and signBytes hash the request fields together with a caller-supplied
 * signature, and the packet builders place the result after the plain fields. Strings are either
 * padded to fixed widths through ByteUtils.toFixedBytes or encoded as GBK at their natural length.
 * Key creation and derivation pass straight through to CryptoKeys.
 */
package watt.app.android.tradeSdk.mt4.websocket;

import model.OrderRequest;
import model.PositionItem;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import watt.app.android.tradeSdk.common.utils.ByteUtils;
import protocol.Packet;
import crypto.CryptoKeys;
import crypto.Digest;
import crypto.Cipher;

/**
 * Holds only static members, and being abstract it cannot be instantiated directly.
 */
abstract class HistoryUtils {
  /**
   * Passed as the key argument to Cipher.encrypt in encryptedPacket; it is a public mutable
   * static, so reassigning it changes every later encryption.
   */
  public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/G9LKvbNuUyhD3d6lSJGo4IOESe6M55uBH/RhBcIY1C9ZgFo2iORXYf9DvljUinWmQ4cbmXZqEEFKAvks2gg1RdtG/aEiJaUhIOke12OqsxG7gHccvcOmR6T4srY1MXxgsXTdTKqcfz6AQrsB1jZUErYLlgsc3JbnGX6LwHOluwIDAQAB";

  public static byte[] newSessionKey() {
    return CryptoKeys.generate();
  }

  public static byte[] deriveKey(byte[] sessionKey, byte[] serverKey) {
    return CryptoKeys.derive(sessionKey, serverKey);
  }

  public static Packet pingPacket() {
    // Carries no payload at all.
    return new Packet((short)2, (short)-1, null);
  }

  public static Packet positionsPacket(PositionItem[] items) {
    // The count is cast to short, so more than 32767 items would wrap to a negative count.
    short dataLen = (short)items.length;
    // Each item takes 22 bytes (12 symbol, 4 period, 4 time, 2 count), plus 2 for the leading
    // count; three items give 3 * 22 + 2 = 68 bytes.
    int packetDataLen = items.length * (12 + Integer.BYTES + Integer.BYTES + Short.BYTES) + Short.BYTES;
    ByteBuffer buffer = ByteBuffer.allocate(packetDataLen);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.putShort(dataLen);
    for (PositionItem item : items) {
      buffer.put(ByteUtils.toFixedBytes(item.getSymbol(), 12));
      buffer.putInt(item.getPeriod());
      // The long time is narrowed to its low 32 bits.
      buffer.putInt((int)item.getTime());
      buffer.putShort((short)item.getCount());
    }
    return new Packet((short)2, (short)13, buffer.array());
  }

  public static Packet encryptedPacket(byte[] data) {
    try {
      // Any failure here, including a bad key or input, is caught below and turns into a null
      // return, so callers must check for null.
      byte[] enc = Cipher.encrypt(data, publicKey);
      return new Packet((short)2, (short)0, enc);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static Packet stringPacket(String message) {
    byte[] data = null;
    try {
      // If GBK were unsupported, data stays null and the packet is still built with a null
      // payload.
      data = message.getBytes("GBK");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return new Packet((short)2, (short)20, data);
  }

  public static Packet twoIntPacket(int arg1, int arg2) {
    ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES * 2);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.putInt(arg1);
    buffer.putInt(arg2);
    return new Packet((short)2, (short)14, buffer.array());
  }

  public static Packet rawPacket(byte[] data) {
    return new Packet((short)2, (short)6, data);
  }

  public static Packet logoutPacket() {
    return new Packet((short)2, (short)2, null);
  }

  public static Packet longStringPacket(long arg1, String message) {
    // An 8-byte long followed by a 64-byte fixed-width string, 72 bytes in total.
    ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES + 64);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.putLong(arg1);
    buffer.put(ByteUtils.toFixedBytes(message, 64));
    return new Packet((short)2, (short)44, buffer.array());
  }

  public static Packet authPacket(int accountNumber, String userId, String password, String certSerialNumber, int agentId, byte[] signature) {
    byte[] userIdFixed = ByteUtils.toFixedBytes(userId, 16);
    // The digest is computed over the same 16-byte userId block that goes into the packet, so both
    // sides see identical bytes.
    byte[] cryptData = buildSignedBody(accountNumber, userIdFixed, password, certSerialNumber, agentId, signature);
    byte[] certBytes = new byte[0];
    try {
      certBytes = certSerialNumber.getBytes("GBK");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // fixed fields plus a 16-byte digest
    ByteBuffer buffer = ByteBuffer.allocate(certBytes.length + 104);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.putInt(accountNumber);
    buffer.put(userIdFixed);
    buffer.put(ByteUtils.toFixedBytes(password, 64));
    // The cert serial is written at its raw GBK length with no length prefix or terminator, so
    // agentId and the digest shift with it.
    buffer.put(certBytes);
    buffer.putInt(agentId);
    buffer.put(cryptData);
    return new Packet((short)2, (short)24, buffer.array());
  }

  public static Packet authPacketExt(int accountNumber, String userId, String password, String certSerialNumber, int agentId, byte[] signature) {
    // Differs from authPacket only in the 64-byte userId width, which raises the fixed size from
    // 104 to 152 bytes (4 + 64 + 64 + 4 + 16).
    byte[] userIdFixed = ByteUtils.toFixedBytes(userId, 64);
    byte[] cryptData = buildSignedBodyExt(accountNumber, userIdFixed, password, certSerialNumber, agentId, signature);
    byte[] certBytes = new byte[0];
    try {
      certBytes = certSerialNumber.getBytes("GBK");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // fixed fields plus a 16-byte digest
    ByteBuffer buffer = ByteBuffer.allocate(certBytes.length + 152);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.putInt(accountNumber);
    buffer.put(userIdFixed);
    buffer.put(ByteUtils.toFixedBytes(password, 64));
    buffer.put(certBytes);
    buffer.putInt(agentId);
    buffer.put(cryptData);
    return new Packet((short)2, (short)25, buffer.array());
  }

  public static Packet keepAlivePacket() {
    ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    // The payload is the single value 6 as four little-endian bytes.
    buffer.putInt(6);
    return new Packet((short)2, (short)9, buffer.array());
  }

  public static Packet shortArrayPacket(short[] ids) {
    // Two bytes per id; an empty array yields an empty payload rather than null.
    ByteBuffer buffer = ByteBuffer.allocate(ids.length * Short.BYTES);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    for (short id : ids) {
      buffer.putShort(id);
    }
    return new Packet((short)2, (short)11, buffer.array());
  }

  public static Packet orderPacket(int account, OrderRequest item, byte[] signature) {
    // 100 bytes of order data followed by a 16-byte digest
    ByteBuffer buffer = ByteBuffer.allocate(116);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.putInt(account);
    buffer.put((byte)item.getType());
    // One zero byte keeps the 2-byte command aligned after the 1-byte type.
    buffer.put((byte)0);
    buffer.putShort((short)item.getCommand());
    buffer.putInt(item.getOrder());
    buffer.putInt(item.getOrderBy());
    buffer.put(ByteUtils.toFixedBytes(item.getSymbol(), 12));
    buffer.putInt(item.getVolume());
    buffer.putDouble(item.getPrice());
    buffer.putDouble(item.getStopLoss());
    buffer.putDouble(item.getTakeProfit());
    buffer.putInt(item.getDeviation());
    buffer.put(ByteUtils.toFixedBytes(item.getComment(), 32));
    // The expiration is narrowed to 32 bits, and the trailing zero int brings the order fields to
    // exactly 100 bytes.
    buffer.putInt((int)item.getExpiration());
    buffer.putInt(0);
    // Rewinds to read back the 100 bytes just written so they can be hashed; position is then set
    // to 100 so the digest lands right after them and fills bytes 100 to 115.
    buffer.position(0);
    byte[] orderData = new byte[100];
    buffer.get(orderData);
    byte[] digest = signBytes(orderData, signature);
    buffer.position(100);
    buffer.put(digest);
    return new Packet((short)2, (short)12, buffer.array());
  }

  public static byte[] buildSignedBody(int accountNumber, byte[] userIdBytes, String password, String certSerial, int agentId, byte[] signature) {
    byte[] certBytes = new byte[0];
    try {
      certBytes = certSerial.getBytes("GBK");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // Fixed fields take 88 bytes (4 + 16 + 64 + 4), leaving 32 for the signature; a longer
    // signature overflows the buffer and a shorter one leaves zero padding inside the hashed
    // bytes.
    ByteBuffer buffer = ByteBuffer.allocate(certBytes.length + 120);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.putInt(accountNumber);
    buffer.put(userIdBytes);
    buffer.put(ByteUtils.toFixedBytes(password, 64));
    buffer.put(certBytes);
    buffer.putInt(agentId);
    // userIdBytes is written as given, so callers must pass the 16-byte padded form for the layout
    // to match.
    buffer.put(signature);
    return Digest.hash(buffer.array());
  }

  public static byte[] signBytes(byte[] message, byte[] signature) {
    // Plain concatenation of message then signature; byte order is irrelevant because only raw
    // byte arrays are written.
    ByteBuffer buffer = ByteBuffer.allocate(message.length + signature.length);
    buffer.put(message);
    buffer.put(signature);
    byte[] digest = Digest.hash(buffer.array());
    return digest;
  }

  public static byte[] buildSignedBodyExt(int accountNumber, byte[] userIdBytes, String password, String certSerial, int agentId, byte[] signature) {
    byte[] certBytes = new byte[0];
    try {
      certBytes = certSerial.getBytes("GBK");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // Same layout as buildSignedBody with a 64-byte userId: 136 fixed bytes plus room for a
    // 32-byte signature.
    ByteBuffer buffer = ByteBuffer.allocate(certBytes.length + 168);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.putInt(accountNumber);
    buffer.put(userIdBytes);
    buffer.put(ByteUtils.toFixedBytes(password, 64));
    buffer.put(certBytes);
    buffer.putInt(agentId);
    buffer.put(signature);
    return Digest.hash(buffer.array());
  }
}
