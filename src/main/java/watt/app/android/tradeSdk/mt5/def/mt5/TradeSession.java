/*
 * Decodes a fixed 40-byte session record made of ten ints, of which only the first two, start and
 * end, are exposed. WeekSessions reads these records back to back for each day's quote and trade
 * sessions. parseFrom refuses a buffer with fewer than 40 bytes left before consuming anything.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class TradeSession {

    private int start;
    private int end;
    private int reserved1;
    private int reserved2;
    private int reserved3;
    private int reserved4;
    private int reserved5;
    private int reserved6;
    private int reserved7;
    private int reserved8;


    public static TradeSession read(PacketBuffer reader) throws Exception {
        TradeSession r = new TradeSession();
        r.parseFrom(reader);
        return r;
    }


    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public void parseFrom(PacketBuffer reader) throws Exception {

        // 40 matches the ten readInt calls below at four bytes each, so this check covers the
        // whole record.
        if (reader.remaining() < 40) {
            throw new Exception("wrong data length");
        }
        reader.mark();
        // start and end come first. The eight reserved ints after them are read only to move past
        // the record.
        this.start = reader.readInt();
        this.end = reader.readInt();
        this.reserved1 = reader.readInt();
        this.reserved2 = reader.readInt();
        this.reserved3 = reader.readInt();
        this.reserved4 = reader.readInt();
        this.reserved5 = reader.readInt();
        this.reserved6 = reader.readInt();
        this.reserved7 = reader.readInt();
        this.reserved8 = reader.readInt();
    }

}
