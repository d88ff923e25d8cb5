/*
 * Decodes the fixed packet header: fromBytes creates an empty Header and fills it through decode,
 * after which the getters expose flag, length and command.
 */
package watt.app.android.tradeSdk.mt5.websocket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Header {
    private byte flag;
    private short sequence;
    private int length;
    private short command;

    public static Header fromBytes(byte[] rawPacket) {
        Header header = new Header();
        header.decode(rawPacket);
        return header;
    }

    public byte getFlag() {
        return flag;
    }

    public short getCommand() {
        return command;
    }

    public int getLength() {
        return length;
    }

    /**
     * Reads nine little-endian bytes from offset 0 in the order flag (1), length (4), sequence
     * (2), command (2); input shorter than nine bytes throws BufferUnderflowException.
     */
    public void decode(byte[] rawPacket) {
        ByteBuffer buffer = ByteBuffer.wrap(rawPacket);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.flag = buffer.get();
        this.length = buffer.getInt();
        this.sequence = buffer.getShort();
        this.command = buffer.getShort();
    }
}
