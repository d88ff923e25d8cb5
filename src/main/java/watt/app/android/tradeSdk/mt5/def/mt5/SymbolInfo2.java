/*
 * Decodes a symbol entry: a symbol string, a 36-byte block, digits and flags ints, a 160-byte
 * block, then a count-prefixed list of SessionRule records appended to rules.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import java.util.ArrayList;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class SymbolInfo2 {
    private String symbol;
    private byte[] extra;
    private int digits;
    private int flags;
    private byte[] details;
    ArrayList rules = new ArrayList();

    public static SymbolInfo2 read(PacketBuffer buffer) throws Exception {
        SymbolInfo2 packet = new SymbolInfo2();
        packet.readFrom(buffer);
        return packet;
    }

    public void readFrom(PacketBuffer buffer) throws Exception
    {
        int size = 268;
        if( buffer.remaining() < size ) {
            throw new Exception( "wrong data length" );
        }

        buffer.mark();
        this.symbol = buffer.readUtf16String(64);
        this.extra = buffer.readBytes(36);
        this.digits = buffer.readInt();
        this.flags = buffer.readInt();
        this.details = buffer.readBytes(160);

        // The count is used as read. Zero or a negative value leaves rules empty, and an oversized
        // count ends in the "wrong data length" thrown by SessionRule.readFrom once fewer than 148
        // bytes remain.
        int ruleCount = buffer.readInt();
        for( int i = 0; i < ruleCount; i++ ) {
            SessionRule rule = SessionRule.read( buffer );
            this.rules.add( rule );
        }
    }

}
