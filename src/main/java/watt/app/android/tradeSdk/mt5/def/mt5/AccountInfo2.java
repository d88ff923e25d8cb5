/*
 * Decodes a fixed-layout account record from a PacketBuffer. read creates an instance and hands it
 * to parseFrom, which checks the remaining length and then reads each field in stream order. The
 * values are only stored, and nothing in this class exposes them.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class AccountInfo2 {

    private long accountNumber;
    private long creditLimit;
    private int leverage;
    private int currencyDigits;
    private int marginCall;
    private int stopOut;
    private long equityBase;
    private int tradeFlags;
    private int orderLimit;
    private int positionLimit;
    private int pendingLimit;
    private int reserved1;
    private int reserved2;
    private int reserved3;
    private int reserved4;
    private int reserved5;
    private int reserved6;


    /**
     * Builds and parses in one step. A length failure in parseFrom propagates as an Exception, so
     * no partly filled object is returned.
     */
    public static AccountInfo2 read(PacketBuffer reader) throws Exception {
        AccountInfo2 r = new AccountInfo2();
        r.parseFrom(reader);
        return r;
    }

    public void parseFrom(PacketBuffer reader) throws Exception {
        // Requires at least 80 bytes remaining. A shorter buffer throws before any field is
        // consumed.
        if (reader.remaining() < 80) {
            throw new Exception("wrong data length");
        }
        reader.mark();
        // Each read advances the buffer, so this order is the wire layout. Moving or resizing one
        // read shifts every value after it.
        this.accountNumber = reader.readLong();
        this.creditLimit = reader.readLong();
        this.leverage = reader.readInt();
        this.currencyDigits = reader.readInt();
        this.marginCall = reader.readInt();
        this.stopOut = reader.readInt();
        this.equityBase = reader.readLong();
        this.tradeFlags = reader.readInt();
        this.orderLimit = reader.readInt();
        this.positionLimit = reader.readInt();
        this.pendingLimit = reader.readInt();
        this.reserved1 = reader.readInt();
        this.reserved2 = reader.readInt();
        this.reserved3 = reader.readInt();
        this.reserved4 = reader.readInt();
        this.reserved5 = reader.readInt();
        this.reserved6 = reader.readInt();
    }

}
