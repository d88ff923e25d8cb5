/*
 * Decodes a record of group, server and company names, a 64-byte certificate, order and position
 * limits, flags, a tag, a timeout and a 284-byte key, followed by a count-prefixed array of
 * PriceLevel records. AccountDetails reads these through read, which creates the object and calls
 * readFrom on the shared buffer.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class MarketBook {
    private String groupName;
    private String serverName;
    private String companyName;
    private byte[] certificate;
    private int maxOrders;
    private int maxPositions;
    private int flags;
    private String tag;
    private int timeout;
    private byte[] key;
    private int levelCount;
    /**
     * Initialised empty, so it stays a non-null, zero-length array if readFrom throws before the
     * count is decoded.
     */
    private PriceLevel[] levels = new PriceLevel[0];

    public static MarketBook read(PacketBuffer buffer) throws Exception {
        MarketBook packet = new MarketBook();
        packet.readFrom(buffer);
        return packet;
    }

    public void readFrom(PacketBuffer buffer) throws Exception
    {
        int size = 912;
        if( buffer.remaining() < size ) {
            throw new Exception( "wrong data length" );
        }

        buffer.mark();
        this.groupName = buffer.readUtf16String(128);
        this.serverName = buffer.readUtf16String(128);
        this.companyName = buffer.readUtf16String(256);
        this.certificate = buffer.readBytes(64);
        this.maxOrders = buffer.readInt();
        this.maxPositions = buffer.readInt();
        this.flags = buffer.readInt();
        this.tag = buffer.readUtf16String(32);
        this.timeout = buffer.readInt();
        this.key = buffer.readBytes(284);

        // The count must fit in the remaining bytes at 160 per PriceLevel, the minimum
        // PriceLevel.readFrom requires. Example: with 500 bytes left, 500 / 160 = 3, so a count of
        // 4 throws here. levelCount keeps the raw value even when the count is rejected.
        levelCount = buffer.readInt();
        if( levelCount < 0 || levelCount > buffer.remaining() / 160 ) {
            throw new Exception( "wrong data length" );
        }
        levels = new PriceLevel[ levelCount ];
        for ( int i = 0; i < levelCount; i++ ) {
            levels[i] = PriceLevel.read( buffer );
        }
    }
}
