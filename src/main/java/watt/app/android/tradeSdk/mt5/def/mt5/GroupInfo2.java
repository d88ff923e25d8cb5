/*
 * Decodes a fixed-size group record after a minimum-length check. The record holds a 64-width
 * UTF-16 name, a short of flags, an int limit and a 20-byte reserved block, read in that order.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class GroupInfo2 {

    private String groupName;
    private short groupFlags;
    private int tradeLimit;
    private byte[] reserved20;


    public static GroupInfo2 read(PacketBuffer reader) throws Exception {
        GroupInfo2 r = new GroupInfo2();
        r.parseFrom(reader);
        return r;
    }

    public void parseFrom(PacketBuffer reader) throws Exception {
        // 90 equals 64 + 2 + 4 + 20, the sum of the reads below when the name width counts bytes.
        if (reader.remaining() < 90) {
            throw new Exception("wrong data length");
        }
        reader.mark();
        this.groupName = reader.readUtf16String(64);
        this.groupFlags = reader.readShort();
        this.tradeLimit = reader.readInt();
        this.reserved20 = reader.readBytes(20);
    }

}
