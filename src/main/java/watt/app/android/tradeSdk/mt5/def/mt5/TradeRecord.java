/*
 * Reads a bit-encoded trade record: an unsigned mode, an unsigned time and a map size, then an
 * offset map of that size followed by one skipped byte. Map values under the numeric keys 1 to 9
 * are copied into fields, and keys that are absent leave their field at 0. read is the only entry
 * point because parseFrom is private. The setters overwrite fields in memory without touching any
 * stream.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import java.util.TreeMap;
import watt.app.android.tradeSdk.mt5.websocket.BitReader;

public class TradeRecord {

    private int mode;
    private long time;
    private long mapSize;
    private long order;
    private long price;
    private long stopLoss;
    private long reserved3;
    private long reserved4;
    private long reserved5;
    private long reserved8;
    private long reserved9;

    public static TradeRecord read(BitReader reader) throws Exception {
        TradeRecord r = new TradeRecord();
        r.parseFrom(reader);
        return r;
    }


    /**
     * Only read reaches this method, always on a new instance, so every field not found in the map
     * stays 0.
     */
    private void parseFrom(BitReader reader) throws Exception {
        this.mode = reader.readUnsignedInt();
        this.time = reader.readUnsignedLong();
        this.mapSize = reader.readUnsignedLong();
        // The map is read with the header's mapSize and second argument 0. The single byte after
        // it is then consumed and discarded.
        TreeMap entries = reader.readOffsetMap(this.mapSize, 0);
        reader.skipBytes(1);
        // Each value is cast to Long, so a present key holding another type throws
        // ClassCastException.
        if (entries.containsKey(1)) {
            this.price = (Long) entries.get(1);
        }
        if (entries.containsKey(2)) {
            this.stopLoss = (Long) entries.get(2);
        }
        if (entries.containsKey(3)) {
            this.reserved3 = (Long) entries.get(3);
        }
        if (entries.containsKey(4)) {
            this.reserved4 = (Long) entries.get(4);
        }
        if (entries.containsKey(5)) {
            this.reserved5 = (Long) entries.get(5);
        }
        // Key 6 replaces mapSize, the count that was just used to read this map. From then on the
        // field holds the map's value, not the header's.
        if (entries.containsKey(6)) {
            this.mapSize = (Long) entries.get(6);
        }
        if (entries.containsKey(7)) {
            this.order = (Long) entries.get(7);
        }
        if (entries.containsKey(8)) {
            this.reserved8 = (Long) entries.get(8);
        }
        if (entries.containsKey(9)) {
            this.reserved9 = (Long) entries.get(9);
        }
    }


    public long getMode() {
        return stopLoss;
    }

    public long getPrice() {
        return price;
    }

    public long getTime() {
        return time;
    }

    /**
     * Returns mode, which is either the first unsigned int of the record or the value last passed
     * to setMode.
     */
    public int getType() {
        return mode;
    }


    public void setStopLoss(long stopLoss) {
        this.stopLoss = stopLoss;
    }

    public void setTakeProfit(long takeProfit) {
        this.price = takeProfit;
    }

    public void setVolume(long volume) {
        this.time = volume;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
