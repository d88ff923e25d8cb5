/*
 * Decodes a named trading-session rule: a name string, then the day of week and the open and close
 * hour and minute as five ints.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class SessionRule {
    private String name;
    private int dayOfWeek;
    private int openHour;
    private int openMinute;
    private int closeHour;
    private int closeMinute;

    public static SessionRule read(PacketBuffer buffer) throws Exception {
        SessionRule packet = new SessionRule();
        packet.readFrom(buffer);
        return packet;
    }

    /**
     * Needs at least 148 bytes remaining. SymbolInfo2 reads one rule per loop pass on a shared
     * buffer, so each rule starts where the previous one ended.
     */
    public void readFrom(PacketBuffer buffer) throws Exception
    {
        int size = 148;
        if( buffer.remaining() < size ) {
            throw new Exception( "wrong data length" );
        }

        buffer.mark();
        this.name = buffer.readUtf16String(128);
        this.dayOfWeek = buffer.readInt();
        this.openHour = buffer.readInt();
        this.openMinute = buffer.readInt();
        this.closeHour = buffer.readInt();
        this.closeMinute = buffer.readInt();
    }
}
