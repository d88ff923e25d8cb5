/*
 * Builds the fixed-layout, little-endian binary payloads a client sends and wraps each in a Packet
 * whose first constructor argument is always 2 and whose second differs from builder to builder.
 * Strings go out as GBK: fixed-width fields through ByteBufferUtils.encodeGbkFixed, passwords at
 * their raw length. The two order builders first call their matching sign method, which hashes a
 * layout sharing their fields plus extra shortData, then append that 16-byte MD5. The modify
 * builder instead hashes its own first 100 bytes followed by a caller-supplied key. Nothing is
 * kept between calls except the public rsaPublicKey field.
 */
package watt.app.android.tradeSdk.mt4.websocket;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import crypto.HandshakeKey;
import crypto.RsaEncryptor;
import crypto.Md5Utils;
import app.model.Statement;
import app.model.BarRequest;
import app.websocket.Packet;
import watt.app.android.AppEnvironment;
import watt.app.android.tradeSdk.common.utils.ByteBufferUtils;

/**
 * Static methods to build various MT4 packet types.
 */
abstract class Mt4PacketBuilder
{
    /**
     * Base64 key text passed through AppEnvironment.getGatewayKey before each RSA encryption in
     * buildEncryptedRequest; being public and non-final, other code can replace it before the next
     * call.
     */
    public static String rsaPublicKey =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/G9LKvbNuUyhD3d6lSJGo4IOESe6M55uBH/" +
        "RhBcIY1C9ZgFo2iORXYf9DvljUinWmQ4cbmXZqEEFKAvks2gg1RdtG/aEiJaUhIOke12OqsxG" +
        "7gHccvcOmR6T4srY1MXxgsXTdTKqcfz6AQrsB1jZUErYLlgsc3JbnGX6LwHOluwIDAQAB";

    /* Static Methods */

    public static byte[] getSessionKey( ) {
        // Delegates to HandshakeKey and keeps no copy, so the caller must hold on to the returned
        // key.
        return HandshakeKey.generateKey();
    }

    public static byte[] encrypt(byte[] plainData, byte[] sessionKey) {
        return HandshakeKey.encrypt(plainData, sessionKey);
    }

    public static Packet buildEmptyRequest( ) {
        // Carries a null payload rather than an empty array.
        return new Packet( (short) 2, (short) -1, null );
    }

    public static Packet buildBarsRequest(BarRequest[] requests) {
        // Each record is a 12-byte name, 4-byte period, 4-byte timestamp and 2-byte count after a
        // 2-byte record count; for 3 requests the buffer is 2 + 66 = 68 bytes.
        final int recordSize = 22;
        byte[] data = new byte[2 + (recordSize * requests.length)];

        ByteBuffer buff = ByteBuffer.allocate(data.length);
        buff.order(ByteOrder.LITTLE_ENDIAN);

        buff.putShort((short) requests.length);

        for (BarRequest request : requests) {
            buff.put(ByteBufferUtils.encodeGbkFixed( request.getName(), 12 ));
            buff.putInt( request.getPeriod() );
            // The long timestamp is narrowed to int, keeping only its low 32 bits.
            buff.putInt( (int)request.getTimestamp() );
            // Counts above 32767 wrap when cast to short.
            buff.putShort( (short)request.getCount() );
        }

        return new Packet( (short) 2, (short) 13, buff.array() );
    }

    public static Packet buildEncryptedRequest( byte[] aesKey ) {
        Packet result = null;

        byte[] authPayload = null;
        try {
            // Any exception from key lookup or encryption is printed and leaves result null, so
            // callers must expect a null packet.
            authPayload = RsaEncryptor.encrypt(aesKey, AppEnvironment.getGatewayKey(rsaPublicKey));
            result = new Packet( (short) 2, (short) 0, authPayload );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Packet buildTextRequest( String text ) {
        byte[] payload = null;
        try {
            // If GBK were unsupported the payload would stay null and the packet would still be
            // built; a null text throws NullPointerException.
            payload = text.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new Packet( (short) 2, (short) 20, payload );
    }

    public static Packet buildIntPairRequest( int start, int end ) {
        byte[] payload = new byte[8];
        ByteBuffer buff = ByteBuffer.allocate( payload.length );
        buff.order( ByteOrder.LITTLE_ENDIAN );
        // Start then end, each 4 bytes little-endian, so start = 1 is sent as 01 00 00 00.
        buff.putInt( start );
        buff.putInt( end );
        payload = buff.array();

        return new Packet( (short) 2, (short) 14, payload );
    }

    public static Packet buildRawRequest( byte[] data ) {
        // The bytes are passed through unchanged, with no copy or length check.
        return new Packet( (short) 2, (short) 6, data );
    }

    public static Packet buildCloseRequest( ) {
        return new Packet( (short) 2, (short) 2, null );
    }

    public static Packet buildAccountRequest( long account, String password ) {
        // account, Password
        byte[] data = new byte[8 + 64];
        ByteBuffer buff = ByteBuffer.allocate( data.length );
        buff.order( ByteOrder.LITTLE_ENDIAN );
        buff.putLong( account );
        // The password takes a fixed 64 bytes after the 8-byte account, giving a 72-byte payload.
        buff.put( ByteBufferUtils.encodeGbkFixed(password, 64) );

        return new Packet( (short) 2, (short) 44, buff.array() );
    }

    public static Packet buildOrderRequest( int type, String symbolName, String comment, String password, int ticket, byte[] shortData ) {
        // 104 = 4 type + 16 symbol + 64 comment + 4 ticket + 16 MD5; the password adds its raw GBK
        // length, so "abc" gives 107 bytes.
        final int headerSize = 104;

        // type, symbol, comment, password, ticket, md5sum
        byte[] rawSymbolName = ByteBufferUtils.encodeGbkFixed( symbolName, 16 );
        // The signature covers shortData, which is hashed but never written into this payload.
        byte[] sign = signOrderPayload( type, rawSymbolName, comment, password, ticket, shortData );

        byte[] rawPassword = new byte[0];
        try {
            // A null password throws NullPointerException here or in the signer; an encoding
            // failure leaves it empty in both places, so payload and hash still agree.
            rawPassword = password.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] data = new byte[headerSize + rawPassword.length];

        ByteBuffer buff = ByteBuffer.allocate( data.length );
        buff.order( ByteOrder.LITTLE_ENDIAN );

        buff.putInt( type ); //Order type
        buff.put( rawSymbolName ); // SymbolName
        buff.put( ByteBufferUtils.encodeGbkFixed( comment, 64) ); // Comment
        buff.put( rawPassword );
        buff.putInt( ticket );
        buff.put( sign ); // Signature

        return new Packet( (short) 2, (short) 24, buff.array() );
    }

    public static Packet buildOrderRequestExtended( int type, String symbolName, String comment, String password, int digits, byte[] shortData ) {
        // 152 = 4 type + 64 symbol + 64 comment + 4 digits + 16 MD5, plus the raw password length.
        final int headerSize = 152;

        // type, symbol, comment, password, digits, md5sum
        byte[] rawSymbolName = ByteBufferUtils.encodeGbkFixed( symbolName, 64 );
        byte[] sign = signOrderPayloadExtended( type, rawSymbolName, comment, password, digits, shortData );

        byte[] rawPassword = new byte[0];
        try {
            rawPassword = password.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] data = new byte[headerSize + rawPassword.length];

        ByteBuffer buff = ByteBuffer.allocate( data.length );
        buff.order( ByteOrder.LITTLE_ENDIAN );

        buff.putInt( type ); //Order type
        buff.put( rawSymbolName ); // SymbolName
        buff.put( ByteBufferUtils.encodeGbkFixed( comment, 64) ); // Comment
        buff.put( rawPassword );
        // Digits sit where buildOrderRequest puts the ticket.
        buff.putInt( digits );
        buff.put( sign ); // Signature

        return new Packet( (short) 2, (short) 25, buff.array() );
    }

    public static Packet buildHeartbeatRequest( ) {
        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order( ByteOrder.LITTLE_ENDIAN );
        buff.putInt( 6 );

        return new Packet( (short) 2, (short) 9, buff.array() );
    }

    public static Packet buildShortListRequest( short[] shorts ) {
        // Two bytes per value in array order; an empty array yields an empty payload.
        ByteBuffer buff = ByteBuffer.allocate(shorts.length * 2 );
        buff.order( ByteOrder.LITTLE_ENDIAN );
        for( short s : shorts ) {
            buff.putShort( s );
        }

        return new Packet( (short) 2, (short) 11, buff.array() );
    }

    public static Packet buildModifyOrderRequest( int ticket, Statement data, byte[] aesKey ) {

        byte[] rawSignature;

        // 100 bytes of fields plus a 16-byte MD5 signature.
        ByteBuffer buff = ByteBuffer.allocate( 116 );
        buff.order( ByteOrder.LITTLE_ENDIAN );

        buff.putInt( ticket );
        buff.put( (byte)data.getLeft() );
        // A zero byte pads the one-byte left value before the short width.
        buff.put( (byte)0 );
        buff.putShort( (short) data.getWidth() );
        buff.putInt( data.getHeight() );
        buff.putInt( data.getDepth() );
        buff.put( ByteBufferUtils.encodeGbkFixed(data.getLabel(), 12) );
        buff.putInt( data.getRight() );
        buff.putDouble( data.getBalance() );
        buff.putDouble( data.getEquity() );
        buff.putDouble( data.getRatio() );
        buff.putInt( data.getCount() );
        buff.put( ByteBufferUtils.encodeGbkFixed( data.getTitle(), 32 ) );
        buff.putInt( (int)data.getPeriod() );
        // This zero int completes the 100-byte signed region.
        buff.putInt( 0 );

        // The first 100 bytes are signed; the signature fills the remaining 16
        byte[] array = new byte[100];
        ((Buffer) buff).position( 0 );
        buff.get( array );

        // MD5 over the 100 field bytes followed by aesKey, so both ends must share the same key
        // bytes.
        rawSignature = signConcatenated( array, aesKey );

        ((Buffer) buff).position( 100 );
        buff.put( rawSignature );

        return new Packet( (short) 2, (short) 12, buff.array() );
    }

    /* Signing Methods */

    public static byte[] signOrderPayload( int type, byte[] symbolName, String comment, String password, int ticket, byte[] shortData ) {
        byte[] rawPassword = new byte[0];

        try {
            rawPassword = password.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 120 = 4 type + 16 symbol + 64 comment + 4 ticket + 32, so with a 16-byte symbol
        // shortData may be up to 32 bytes; shorter leaves zero bytes that are still hashed, longer
        // throws BufferOverflowException.
        ByteBuffer buff = ByteBuffer.allocate( rawPassword.length + 120 );
        buff.order( ByteOrder.LITTLE_ENDIAN );

        // Write data to signature
        buff.putInt( type );
        buff.put( symbolName );
        buff.put( ByteBufferUtils.encodeGbkFixed( comment, 64 ) );
        buff.put( rawPassword );
        buff.putInt( ticket );
        buff.put( shortData );

        return Md5Utils.md5( buff.array() );
    }

    public static byte[] signConcatenated( byte[] data, byte[] aesKey ) {
        // Raw bytes only, so byte order does not matter; a null key throws NullPointerException.
        ByteBuffer buff = ByteBuffer.allocate( data.length + aesKey.length );
        buff.put( data );
        buff.put( aesKey );
        return Md5Utils.md5( buff.array() );
    }

    public static byte[] signOrderPayloadExtended( int type, byte[] symbolName, String comment, String password, int digits, byte[] shortData ) {
        byte[] rawPassword = new byte[0];
        try {
            rawPassword = password.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 168 = 4 type + 64 symbol + 64 comment + 4 digits + 32, with the same 32-byte limit on
        // shortData as signOrderPayload.
        ByteBuffer buff = ByteBuffer.allocate( rawPassword.length + 168 );
        buff.order( ByteOrder.LITTLE_ENDIAN );

        // Write data to signature
        buff.putInt( type );
        buff.put( symbolName );
        buff.put( ByteBufferUtils.encodeGbkFixed( comment, 64 ) );
        buff.put( rawPassword );
        buff.putInt( digits );
        buff.put( shortData );

        return Md5Utils.md5( buff.array() );
    }
}
