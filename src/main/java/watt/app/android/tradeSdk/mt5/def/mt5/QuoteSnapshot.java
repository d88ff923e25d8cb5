/*
 * Reads one fixed-width quote record from a PacketBuffer into doubles in wire order;
 * SymbolInfo.copyQuote reads its twelve double getters into a symbol.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class QuoteSnapshot {
    private byte[] header;
    private double time;
    private double open;
    private double close;
    private double low;
    private double high;
    private int digits;
    private double askOpen;
    private double bidOpen;
    private double askClose;
    private double bidClose;
    private double lastPrice;
    private double volumeReal;
    private double tickVolume;
    private byte[] extra;

    /**
     * Throws when fewer than 192 bytes remain; no object is returned then.
     */
    public static QuoteSnapshot parse(PacketBuffer buffer) throws Exception {
        QuoteSnapshot snapshot = new QuoteSnapshot();
        snapshot.readFrom(buffer);
        return snapshot;
    }

    public double getTime() {
        return time;
    }

    public double getAskClose() {
        return askClose;
    }

    public double getBidClose() {
        return bidClose;
    }

    public double getTickVolume() {
        return tickVolume;
    }

    public double getAskOpen() {
        return askOpen;
    }

    public double getBidOpen() {
        return bidOpen;
    }

    public double getLow() {
        return low;
    }

    public double getHigh() {
        return high;
    }

    public double getOpen() {
        return open;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public double getVolumeReal() {
        return volumeReal;
    }

    public double getClose() {
        return close;
    }

    public void readFrom(PacketBuffer buffer) throws Exception {
        // 192 is the full record: 8 header bytes + 12 doubles (96) + one int (4) + 84 trailing
        // bytes. The check runs before mark().
        if (buffer.remaining() < 192) {
            throw new Exception("wrong data length");
        }
        buffer.mark();

        // header, digits and extra are read so that later fields land at the right offsets, but
        // they have no getters.
        header = buffer.readBytes(8);
        // Doubles start at offset 8; time through high fill bytes 8 to 48.
        time = buffer.readDouble();
        open = buffer.readDouble();
        close = buffer.readDouble();
        low = buffer.readDouble();
        high = buffer.readDouble();
        // digits is a 4-byte int between high and askOpen, so askOpen starts at offset 52, the
        // seven doubles run to 108, and extra fills 108 to 192.
        digits = buffer.readInt();
        askOpen = buffer.readDouble();
        bidOpen = buffer.readDouble();
        askClose = buffer.readDouble();
        bidClose = buffer.readDouble();
        lastPrice = buffer.readDouble();
        volumeReal = buffer.readDouble();
        tickVolume = buffer.readDouble();
        extra = buffer.readBytes(84);
    }
}
