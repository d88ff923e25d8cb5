/*
 * Decodes a group header from a PacketBuffer, then a count-prefixed list of SymbolInfo2 records
 * appended to symbols. The header holds a name, a description, leverage bounds, order and position
 * limits, flags and a 128-byte key. read creates the instance and calls readFrom; getters expose
 * only the order and position limits.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import java.util.ArrayList;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class GroupInfo {
    private String name;
    private String description;
    private int minLeverage;
    private int maxLeverage;
    private int maxOrders;
    private int maxPositions;
    private int flags;
    private byte[] key;
    /**
     * Raw list filled in wire order. readFrom appends without clearing, so a second call on the
     * same instance adds to the symbols from the first.
     */
    ArrayList symbols = new ArrayList();

    public static GroupInfo read(PacketBuffer buffer) throws Exception {
        GroupInfo packet = new GroupInfo();
        packet.readFrom(buffer);
        return packet;
    }

    public int getMaxOrders() {
        return maxOrders;
    }

    public int getMaxPositions() {
        return maxPositions;
    }

    public void readFrom(PacketBuffer buffer) throws Exception
    {
        int size = 532;
        if( buffer.remaining() < size ) {
            throw new Exception( "wrong data length" );
        }

        buffer.mark();
        this.name = buffer.readUtf16String(128);
        this.description = buffer.readUtf16String(256);
        this.minLeverage = buffer.readInt();
        this.maxLeverage = buffer.readInt();
        this.maxOrders = buffer.readInt();
        this.maxPositions = buffer.readInt();
        this.flags = buffer.readInt();
        this.key = buffer.readBytes(128);

        // The count is used as read. Zero or a negative value leaves symbols empty. A count larger
        // than the data makes SymbolInfo2.readFrom throw once fewer than 268 bytes remain, which
        // abandons the partly filled list.
        int symbolCount = buffer.readInt();
        for( int i = 0; i < symbolCount; i++ ) {
            SymbolInfo2 symbol = SymbolInfo2.read( buffer );
            this.symbols.add( symbol );
        }
    }

}
