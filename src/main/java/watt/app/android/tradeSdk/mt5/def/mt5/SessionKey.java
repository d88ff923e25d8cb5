/*
 * Parses a standalone byte array into a session id and a server name.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class SessionKey {
    private long sessionId;
    private String serverName;

    public static SessionKey parse(byte[] data) throws Exception {
        SessionKey packet = new SessionKey();
        packet.parseFrom(data);
        return packet;
    }

    /**
     * Requires exactly 136 bytes, whereas the stream readers accept extra trailing data. The array
     * gets its own PacketBuffer, so nothing outside this method is advanced.
     */
    public void parseFrom(byte[] data) throws Exception {
        int size = 136;
        if( data.length != size ) {
            throw new Exception( "wrong data length" );
        }

        PacketBuffer buffer = new PacketBuffer(data);
        this.sessionId = buffer.readLong();
        this.serverName = buffer.readUtf16String(128);
    }

}
