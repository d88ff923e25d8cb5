/*
 * Decodes one tick entry: time and flags as ints, a symbol string, bid and ask volumes as longs, a
 * price double and a 32-byte trailing block.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class TickRecord {
   private int time;
   private int flags;
   private String symbol;
   private long bidVolume;
   private long askVolume;
   private double price;
   private byte[] extra;

    public static TickRecord read(PacketBuffer buffer) throws Exception {
        TickRecord packet = new TickRecord();
        packet.readFrom(buffer);
        return packet;
    }

    /**
     * TickHistory calls this for both its tick list and its bar list. Each call needs 128 bytes
     * remaining and advances the shared buffer past the entry.
     */
    public void readFrom(PacketBuffer buffer) throws Exception
    {
        int size = 128;
        if( buffer.remaining() < size ) {
            throw new Exception( "wrong data length" );
        }

        buffer.mark();
        this.time = buffer.readInt();
        this.flags = buffer.readInt();
        this.symbol = buffer.readUtf16String(64);
        this.bidVolume = buffer.readLong();
        this.askVolume = buffer.readLong();
        this.price = buffer.readDouble();
        this.extra = buffer.readBytes(32);
    }
}
