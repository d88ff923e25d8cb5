/*
 * Pairs a decoded header with its payload bytes; the no-argument constructor leaves the header
 * null and the payload empty.
 */
package watt.app.android.tradeSdk.mt5.websocket;

public class Frame {
    private Header header;
    private byte[] payload;

    public Frame() {
        payload = new byte[0];
    }

    public Frame(Header header, byte[] payload) {
        this.header = header;
        this.payload = payload;
    }

    public byte[] getPayload() {
        return this.payload;
    }
}
