/*
 * Decodes a login reply from a PacketBuffer into fixed fields: a 60-byte token, a session id, a
 * server name, a nonce, three double limits, a salt, company, address and website strings, a
 * status int and a 128-byte block. Neither read nor readFrom declares a checked exception, and a
 * short buffer is not treated as an error.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class LoginResult {
    private byte[] token;
    private long sessionId;
    private String serverName;
    private byte[] nonce;
    private double balanceLimit;
    private double floatLimit;
    private double spreadLimit;
    private byte[] salt;
    private String company;
    private String address;
    private String website;
    private int status;
    private byte[] cipher;

    public static LoginResult read(PacketBuffer buffer) {
        LoginResult packet = new LoginResult();
        packet.readFrom(buffer);
        return packet;
    }

    public void readFrom(PacketBuffer buffer)
    {
        // When fewer than 476 bytes remain, every field keeps its default (null for arrays and
        // strings, zero for numbers), read still returns the object, and the buffer position is
        // not moved.
        int size = 476;
        if( buffer.remaining() < size ) {
            // short packets are ignored rather than rejected
            return;
        }

        buffer.mark();
        this.token = buffer.readBytes(60);
        this.sessionId = buffer.readLong();
        this.serverName = buffer.readUtf16String(32);
        this.nonce = buffer.readBytes(16);
        this.balanceLimit = buffer.readDouble();
        this.floatLimit = buffer.readDouble();
        this.spreadLimit = buffer.readDouble();
        this.salt = buffer.readBytes(12);
        this.company = buffer.readUtf16String(64);
        this.address = buffer.readUtf16String(64);
        this.website = buffer.readUtf16String(64);
        this.status = buffer.readInt();
        this.cipher = buffer.readBytes(128);
    }

}
