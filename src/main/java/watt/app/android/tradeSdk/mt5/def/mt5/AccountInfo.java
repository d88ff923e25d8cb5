/*
 * Decodes a fixed-layout account summary from a PacketBuffer with no nested records. The layout is
 * an id, balance, credit and margin as longs, a margin level and three more amounts as doubles,
 * leverage and currency ints, a name string and a 128-byte block. read builds an instance and
 * delegates to readFrom; only the account id, balance and credit have getters.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class AccountInfo {
   private int accountId;
   private long balance;
   private long credit;
   private long margin;
   private double marginLevel;
   private int leverage;
   private int currency;
   private double freeMargin;
   private double profit;
   private double equity;
   private String name;
   private byte[] signature;

    public static AccountInfo read(PacketBuffer buffer) throws Exception {
        AccountInfo packet = new AccountInfo();
        packet.readFrom(buffer);
        return packet;
    }

    public long getBalance() {
        return balance;
    }

    public long getCredit() {
        return credit;
    }

    public int getAccountId() {
        return accountId;
    }

    /**
     * Requires at least 260 bytes remaining and throws "wrong data length" otherwise. The fields
     * are read back to back, so reordering these calls changes the layout being decoded.
     */
    public void readFrom(PacketBuffer buffer) throws Exception
    {
        int size = 260;
        if( buffer.remaining() < size ) {
            throw new Exception( "wrong data length" );
        }

        buffer.mark();
        accountId = buffer.readInt();
        this.balance = buffer.readLong();
        this.credit = buffer.readLong();
        this.margin = buffer.readLong();
        this.marginLevel = buffer.readDouble();
        this.leverage = buffer.readInt();
        this.currency = buffer.readInt();
        this.freeMargin = buffer.readDouble();
        this.profit = buffer.readDouble();
        this.equity = buffer.readDouble();
        this.name = buffer.readUtf16String(64);
        this.signature = buffer.readBytes(128);
    }

}
