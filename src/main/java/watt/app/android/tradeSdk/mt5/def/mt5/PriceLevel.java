/*
 * Decodes one price level of a MarketBook: type and digits ints, bid, ask, high and low doubles, a
 * symbol string and an 88-byte trailing block.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class PriceLevel {
    private int type;
    private int digits;
    private double bid;
    private double ask;
    private double high;
    private double low;
    private String symbol;
    private byte[] extra;

    public static PriceLevel read(PacketBuffer buffer) throws Exception {
        PriceLevel packet = new PriceLevel();
        packet.readFrom(buffer);
        return packet;
    }

    /**
     * The 160-byte minimum is the same figure MarketBook divides by when it bounds its level
     * count, so the two numbers must change together.
     */
    public void readFrom(PacketBuffer buffer) throws Exception {
        int size = 160;
        if( buffer.remaining() < size ) {
            throw new Exception( "wrong data length" );
        }

        buffer.mark();
        this.type = buffer.readInt();
        this.digits = buffer.readInt();
        this.bid = buffer.readDouble();
        this.ask = buffer.readDouble();
        this.high = buffer.readDouble();
        this.low = buffer.readDouble();
        this.symbol = buffer.readUtf16String(32);
        this.extra = buffer.readBytes(88);
    }
}
