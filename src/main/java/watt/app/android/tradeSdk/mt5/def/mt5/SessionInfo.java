/*
 * Parses a session record from a standalone byte array: a long session id, a server string and a
 * login string, of which only the server has a getter.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class SessionInfo {
    private long sessionId;
    private String server;
    private String login;

    public static SessionInfo parse(byte[] data) throws Exception {
        SessionInfo packet = new SessionInfo();
        packet.parseFrom(data);
        return packet;
    }

    public String getServer() {
        return server;
    }

    /**
     * The array must be exactly 392 bytes, so one more or one fewer throws. A null array fails on
     * data.length with a NullPointerException. Decoding uses a new PacketBuffer, so no caller's
     * buffer is advanced.
     */
    public void parseFrom(byte[] data) throws Exception {
        int size = 392;
        if( data.length != size ) {
            throw new Exception( "wrong data length" );
        }

        PacketBuffer buffer = new PacketBuffer(data);
        this.sessionId = buffer.readLong();
        this.server = buffer.readUtf16String(256);
        this.login = buffer.readUtf16String(128);
    }

}
