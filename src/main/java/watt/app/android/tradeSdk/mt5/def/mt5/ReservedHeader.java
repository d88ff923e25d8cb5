/*
 * Skips a variable-length reserved header. It consumes 20 bytes, reads an int length, consumes 108
 * more bytes, then skips that many further bytes.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class ReservedHeader {

    public static ReservedHeader read(PacketBuffer reader) {
        ReservedHeader r = new ReservedHeader();
        r.parseFrom(reader);
        return r;
    }

    public void parseFrom(PacketBuffer reader) {
        reader.readBytes(20);
        int len = reader.readInt();
        reader.readBytes(108);
        // A zero or negative length skips nothing extra. A length larger than what remains throws
        // IllegalArgumentException; for example, len 10 with 4 bytes left fails.
        if (len > 0) {
            if (len > reader.remaining()) {
                throw new IllegalArgumentException("wrong data length");
            }
            reader.readBytes(len);
        }
    }

}
