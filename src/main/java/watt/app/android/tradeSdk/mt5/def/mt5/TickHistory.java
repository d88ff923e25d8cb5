/*
 * Decodes a history block: a timestamp, a count, a period, open and close prices, a volume and a
 * 64-byte block. Two count-prefixed lists follow, ticks and then bars, and both are made of
 * TickRecord entries read from the same buffer.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import java.util.ArrayList;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class TickHistory {
    private long timestamp;
    private int count;
    private int period;
    private double open;
    private double close;
    private int volume;
    private byte[] data;
    ArrayList ticks = new ArrayList();
    ArrayList bars = new ArrayList();

    public static TickHistory read(PacketBuffer buffer) throws Exception {
        TickHistory packet = new TickHistory();
        packet.readFrom(buffer);
        return packet;
    }

    public int getCount() {
        return count;
    }

    public void readFrom(PacketBuffer buffer) throws Exception
    {
        int size = 100;
        if( buffer.remaining() < size ) {
            throw new Exception( "wrong data length" );
        }

        buffer.mark();
        this.timestamp = buffer.readLong();
        // count is a header field, separate from the tick and bar counts read later; getCount
        // returns this header value, not the size of either list.
        this.count = buffer.readInt();
        this.period = buffer.readInt();
        this.open = buffer.readDouble();
        this.close = buffer.readDouble();
        this.volume = buffer.readInt();
        this.data = buffer.readBytes(64);

        // Each list takes its length from its own prefix. The bar count is read only after all the
        // ticks, so a wrong tick count misaligns it. A zero or negative count adds nothing to its
        // list.
        int tickCount = buffer.readInt();
        for( int i = 0; i < tickCount; i++ ) {
            TickRecord tick = TickRecord.read( buffer );
            this.ticks.add( tick );
        }

        int barCount = buffer.readInt();
        for( int i = 0; i < barCount; i++ ) {
            TickRecord bar = TickRecord.read( buffer );
            this.bars.add( bar );
        }

    }
}
