/*
 * Decodes one order's state from a PacketBuffer as a flat, fixed sequence. It holds order and
 * account ids, an open time, a symbol, the type, side, state, reason, magic and digits ints, an
 * expiration, four prices and a close time. read builds the object through readFrom, which needs
 * at least 152 bytes remaining and throws "wrong data length" otherwise. There are no nested
 * records and no getters, so the decoded values are held only in private fields.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class OrderStatus {
    private int orderId;
    private int accountId;
    private long openTime;
    private String symbol;
    private int type;
    private int side;
    private int state;
    private int reason;
    private int magic;
    private int digits;
    private long expiration;
    private double openPrice;
    private double closePrice;
    private double stopLoss;
    private double takeProfit;
    private long closeTime;

    public static OrderStatus read(PacketBuffer buffer) throws Exception {
        OrderStatus packet = new OrderStatus();
        packet.readFrom(buffer);
        return packet;
    }

    /**
     * Consumes the caller's buffer in sequence, leaving its position right after closeTime for
     * whatever record comes next.
     */
    public void readFrom(PacketBuffer buffer) throws Exception {
        int size = 152;
        if (buffer.remaining() < size) {
            throw new Exception("wrong data length");
        }

        buffer.mark();
        this.orderId = buffer.readInt();
        this.accountId = buffer.readInt();
        this.openTime = buffer.readLong();
        this.symbol = buffer.readUtf16String(64);
        this.type = buffer.readInt();
        this.side = buffer.readInt();
        this.state = buffer.readInt();
        this.reason = buffer.readInt();
        this.magic = buffer.readInt();
        this.digits = buffer.readInt();
        this.expiration = buffer.readLong();
        this.openPrice = buffer.readDouble();
        this.closePrice = buffer.readDouble();
        this.stopLoss = buffer.readDouble();
        this.takeProfit = buffer.readDouble();
        this.closeTime = buffer.readLong();
    }
}
