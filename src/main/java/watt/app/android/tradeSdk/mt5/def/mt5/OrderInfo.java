/*
 * Decodes one fixed-layout order or deal record from a PacketBuffer and exposes selected fields
 * through getters. read builds an instance and calls parseFrom. parseFrom checks that at least 672
 * bytes remain, then reads every field strictly in stream order. Reserved blocks are kept as raw
 * byte arrays so the later fields land at their expected offsets. The parse sequence is the
 * reference for which stream slot each getter returns.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class OrderInfo {

    private long orderId;
    private String symbol;
    private long setupTime;
    private long openTime;
    private long expiration;
    private long modifiedTime;
    private long doneTime;
    private byte[] reserved8;
    private String comment;
    private int type;
    private int state;
    private double priceOpen;
    private double priceCurrent;
    private double stopLoss;
    private double takeProfit;
    private long volume;
    private double commission;
    private double swap;
    private double profit;
    private double price;
    private double marginRate;
    private double storage;
    private long reservedLong1;
    private long positionId;
    private String externalId;
    private double volumeMin;
    private int digits;
    private int reservedInt;
    private byte[] reserved52a;
    private byte[] reserved80;
    /**
     * tickValue, flagsLong, tickSize, contractSize, description, ratio and magic are parsed but
     * have no getter here, and neither do openTime, modifiedTime and volumeMin.
     */
    private double tickValue;
    private long flagsLong;
    private double tickSize;
    private double contractSize;
    private long reservedLong2;
    private long reservedLong3;
    private long reservedLong4;
    private String description;
    private double ratio;
    private int reasonCode;
    private long reservedLong5;
    private int magic;
    private byte[] reserved52b;


    /**
     * Returns a fully parsed instance or throws. A short buffer throws before any field is read.
     */
    public static OrderInfo read(PacketBuffer reader) throws Exception {
        OrderInfo r = new OrderInfo();
        r.parseFrom(reader);
        return r;
    }


    public int getType() {
        return type;
    }


    public String getExternalId() {
        return externalId;
    }


    public double getPrice() {
        return price;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getSymbol()
    {
        return symbol;
    }

    /** The fee field that follows commission in the record. */
    public double getCommissionAgent()
    {
        return swap;
    }

    public int getDigits() {
        return digits;
    }

    public int getState() {
        return state;
    }


    public long getSetupTime() {
        return setupTime;
    }

    public long getExpiration() {
        return expiration;
    }

    public long getPositionId() {
        return positionId;
    }

    public double getPriceOpen() {
        return priceOpen;
    }

    public double getPriceCurrent() {
        return priceCurrent;
    }


    public double getStopLoss() {
        return stopLoss;
    }


    public double getTakeProfit() {
        return takeProfit;
    }

    public double getCommission() {
        return commission;
    }


    public double getProfit() {
        return profit;
    }

    public int getReasonCode() {
        return reasonCode;
    }


    public double getMarginRate() {
        return marginRate;
    }


    public double getStorage() {
        return storage;
    }


    public String getComment() {
        return comment;
    }


    public long getDoneTime() {
        return doneTime;
    }


    public long getVolume() {
        return volume;
    }


    /** The order a deal came from. */
    public long getOrder() {
        return reservedLong1;
    }

    public void parseFrom(PacketBuffer reader) throws Exception {
        // The 672-byte check runs before mark and before any read, so a short buffer fails with
        // nothing consumed.
        if (reader.remaining() < 672) {
            throw new Exception("wrong data length");
        }
        reader.mark();
        // Each read advances the buffer, so this sequence is the wire layout. Inserting, removing
        // or resizing a read shifts every field after it.
        this.orderId = reader.readLong();
        this.symbol = reader.readUtf16String(64);
        this.setupTime = reader.readLong();
        this.openTime = reader.readLong();
        this.expiration = reader.readLong();
        this.modifiedTime = reader.readLong();
        this.doneTime = reader.readLong();
        // Raw skips like this 8-byte block keep later offsets aligned. The bytes are stored but
        // never interpreted.
        this.reserved8 = reader.readBytes(8);
        this.comment = reader.readUtf16String(64);
        this.type = reader.readInt();
        this.state = reader.readInt();
        this.priceOpen = reader.readDouble();
        this.priceCurrent = reader.readDouble();
        this.stopLoss = reader.readDouble();
        this.takeProfit = reader.readDouble();
        this.volume = reader.readLong();
        // commission, swap, profit, price, marginRate and storage are six doubles read back to
        // back. getCommissionAgent returns the second of them.
        this.commission = reader.readDouble();
        this.swap = reader.readDouble();
        this.profit = reader.readDouble();
        this.price = reader.readDouble();
        this.marginRate = reader.readDouble();
        this.storage = reader.readDouble();
        // getOrder returns this slot, which sits directly before positionId.
        this.reservedLong1 = reader.readLong(); // 8 bytes block
        this.positionId = reader.readLong();
        // Like symbol and comment, the external id is a 64-width UTF-16 field.
        this.externalId = reader.readUtf16String(64);
        this.volumeMin = reader.readDouble();
        this.digits = reader.readInt();
        this.reservedInt = reader.readInt();
        // Two raw blocks of 52 and 80 bytes are read back to back. Both must stay so that
        // tickValue is read from its own position.
        this.reserved52a = reader.readBytes(52);
        this.reserved80 = reader.readBytes(80);
        this.tickValue = reader.readDouble();
        this.flagsLong = reader.readLong();
        this.tickSize = reader.readDouble();
        this.contractSize = reader.readDouble();
        this.reservedLong2 = reader.readLong();
        this.reservedLong3 = reader.readLong();
        this.reservedLong4 = reader.readLong();
        // Width 32 here, half that of the other string fields in this record.
        this.description = reader.readUtf16String(32);
        this.ratio = reader.readDouble();
        this.reasonCode = reader.readInt();
        // The 8-byte slot between reasonCode and magic is read and kept only to reach magic and
        // the final 52-byte block.
        this.reservedLong5 = reader.readLong(); // 8 bytes reserved
        this.magic = reader.readInt();
        this.reserved52b = reader.readBytes(52);
    }

}
