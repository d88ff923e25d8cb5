/*
 * Reads and writes little-endian fields over one wrapped byte array, with a single position that
 * every read and write advances. Readers return primitives, arrays, count-prefixed arrays and
 * zero-terminated UTF-16LE text, while writers emit primitives and fixed-width fields padded with
 * zeros. Array readers check the remaining bytes through ensureAvailable first; single-value calls
 * rely on ByteBuffer's own underflow and overflow exceptions.
 */
package watt.app.android.tradeSdk.mt5.websocket;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class PacketBuffer {
    private ByteBuffer buffer;

    public PacketBuffer(byte[] data) {
        this(data, 0);
    }

    /**
     * The start position lets reading begin after bytes already consumed elsewhere, such as a
     * header, and it must lie within the array.
     */
    public PacketBuffer(byte[] data, int startPosition) {
        this.buffer = ByteBuffer.wrap(data);
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) this.buffer).position(startPosition);
    }

    public PacketBuffer(int size) {
        this(new byte[size]);
    }

    /**
     * Returns the whole backing array regardless of position, so any bytes past the last write
     * stay zero.
     */
    public byte[] toArray() {
        return this.buffer.array();
    }

    public int position() {
        return this.buffer.position();
    }

    /** Marks the start of the record about to be read. */
    public void mark() {
        this.buffer.mark();
    }

    public boolean hasRemaining() {
        return this.buffer.hasRemaining();
    }

    public byte readByte() {
        return this.buffer.get();
    }

    public byte[] readBytes(int length) {
        ensureAvailable(length, 1);
        byte[] bytes = new byte[length];
        this.buffer.get(bytes);
        return bytes;
    }

    public double readDouble() {
        return this.buffer.getDouble();
    }

    public double[] readDoubles(int count) {
        ensureAvailable(count, 8);
        double[] values = new double[count];
        for (int index = 0; index < count; index++) {
            values[index] = this.buffer.getDouble();
        }
        return values;
    }

    public int readInt() {
        return this.buffer.getInt();
    }

    public int[] readInts(int count) {
        ensureAvailable(count, 4);
        int[] values = new int[count];
        for (int index = 0; index < count; index++) {
            values[index] = this.buffer.getInt();
        }
        return values;
    }

    public long readLong() {
        return this.buffer.getLong();
    }

    public long[] readLongs(int count) {
        ensureAvailable(count, 8);
        long[] values = new long[count];
        for (int index = 0; index < count; index++) {
            values[index] = this.buffer.getLong();
        }
        return values;
    }

    /**
     * Reads a 4-byte count, then that many ints, so a count of 2 consumes 4 + 8 bytes.
     */
    public int[] readCountedInts() {
        return readInts(readInt());
    }

    public long[] readCountedLongs() {
        return readLongs(readInt());
    }

    public short readShort() {
        return this.buffer.getShort();
    }

    /** Reads a fixed-size UTF-16LE field, stopping at the first 0x0000 character. */
    public String readUtf16String(int length) {
        byte[] bytes = readBytes(length);
        int charCount = 0;
        // Counts two-byte units up to the first 0x0000 pair; for a 6-byte field holding
        // 'A',0,'B',0,0,0 the count is 2, so 4 bytes are decoded.
        for (int index = 0; index < bytes.length && (bytes[index] != 0 || bytes[index + 1] != 0); index += 2) {
            charCount++;
        }
        try {
            return new String(bytes, 0, charCount * 2, "UTF-16LE");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public int remaining() {
        return this.buffer.remaining();
    }

    private void ensureAvailable(int count, int elementSize) {
        // Multiplying as a long keeps large counts from overflowing int, and zero or negative
        // counts skip the check; for example, 3 doubles need 24 remaining bytes.
        if (count > 0 && (long) count * elementSize > this.buffer.remaining()) {
            throw new BufferUnderflowException();
        }
    }

    public void writeBytes(byte[] bytes) {
        if (bytes != null) {
            this.buffer.put(bytes);
        }
    }

    /**
     * Arrays.copyOf truncates longer input and zero-pads shorter input to exactly length bytes,
     * and null input writes length zero bytes.
     */
    public void writePaddedBytes(byte[] bytes, int length) {
        if (bytes != null) {
            writeBytes(Arrays.copyOf(bytes, length));
            return;
        }
        writeBytes(new byte[length]);
    }

    public void writeDouble(double value) {
        this.buffer.putDouble(value);
    }

    public void writeInt(int value) {
        this.buffer.putInt(value);
    }

    public void writeLong(long value) {
        this.buffer.putLong(value);
    }

    /**
     * Encodes to UTF-16LE without a byte-order mark, then copies at most length bytes into a
     * zero-filled field, so longer text is truncated and shorter text ends in zeros.
     */
    public void writeUtf16String(String str, int length) {
        byte[] padded = new byte[length];
        byte[] bytes = str.getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(bytes, 0, padded, 0, Math.min(bytes.length, length));
        this.buffer.put(padded);
    }
}
