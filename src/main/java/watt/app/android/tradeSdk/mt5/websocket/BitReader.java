/*
 * Decodes length-prefixed integers from a byte array, reading bits least significant first through
 * a byte/bit cursor that every read moves forward. readVarBits builds each length from chunks
 * whose width and stop value come from setChunk, so setChunk must be called before any
 * length-prefixed read. Signed reads put one sign bit before the magnitude. readOffsetMap uses bit
 * masks to decide which numbered values follow in the stream. An optional ReadStats collects
 * counts about the tracked reads.
 */
package watt.app.android.tradeSdk.mt5.websocket;

import java.util.Arrays;
import java.util.TreeMap;

/**
 * Bit-level reader for MT5 binary packets. Bits are taken least significant first within
 * each byte.
 */
public class BitReader {

    /**
     * Width of each length chunk, and the chunk value that means another chunk follows; both stay
     * 0 until setChunk is called.
     */
    private int chunkBits = 0;
    private int terminator = 0;
    private byte[] data;
    /**
     * Cursor: bitOffset is the next bit within data[byteOffset], kept between 0 and 7 by readBits
     * and skipBytes.
     */
    private int bitOffset;
    private int byteOffset;
    private final ReadStats stats;

    /** Optional counters collected over tracked reads, for diagnostics. */
    public static final class ReadStats {
        private int fieldCount;
        private int highValueCount;
        private int crossWindowCount;
        private int highMaskCount;
        private long highMaskBits;
        /**
         * Indexed by the bit offset within a byte where a field started (0 to 7); each slot holds
         * the widest field that began there.
         */
        private final int[] maxBitsByOffset = new int[8];

        private void recordRead(int bits, int startBit, long value) {
            fieldCount++;
            maxBitsByOffset[startBit] = Math.max(maxBitsByOffset[startBit], bits);
            // Counts values that need more than 31 bits, meaning any bit at position 31 or above
            // is set.
            if ((value >>> 31) != 0L) {
                highValueCount++;
            }
            // startBit is only 0 to 7, so this counts fields longer than 64 - startBit bits; for
            // example, a 58-bit field starting at bit 7 is counted.
            if (startBit + bits > 64) {
                crossWindowCount++;
            }
        }

        @Override
        public String toString() {
            return "fields=" + fieldCount
                    + " highValues=" + highValueCount
                    + " crossWindow=" + crossWindowCount
                    + " highMasks=" + highMaskCount
                    + " highMaskBits=0x" + Long.toHexString(highMaskBits)
                    + " maxBitsByOffset=" + Arrays.toString(maxBitsByOffset);
        }
    }

    public BitReader(byte[] buf) {
        this(buf, null);
    }

    public BitReader(byte[] buf, ReadStats stats) {
        this.data = buf;
        this.bitOffset = 0;
        this.byteOffset = 0;
        this.stats = stats;
    }

    private long readBits(int count) {
        long value = 0;
        // Reads at most 64 bits and stops quietly at the end of data, leaving the unread high bits
        // zero. For example, byte 0x05 read with count 3 gives bits 1, 0, 1, so the value is 5.
        for (int i = 0; i < count && i < 64; i++) {
            if (byteOffset >= data.length) break;
            if ((data[byteOffset] & (1 << bitOffset)) != 0) {
                value |= (1L << i);
            }
            bitOffset++;
            if (bitOffset == 8) {
                byteOffset++;
                bitOffset = 0;
            }
        }
        return value;
    }

    /**
     * Works like readBits but also reports the width, starting bit offset and result to stats when
     * it is present.
     */
    private long readBitsTracked(int count) {
        int startBit = bitOffset;
        long value = readBits(count);
        if (stats != null) {
            stats.recordRead(count, startBit, value);
        }
        return value;
    }

    public boolean hasRemaining() {
        return remainingBits() > 0;
    }

    /**
     * Drops any partly read byte: at byte 3 bit 5, skipBytes(2) moves to byte 5 bit 0. There is no
     * bound check, so remainingBits can become negative, and hasRemaining then returns false.
     */
    public void skipBytes(int count) {
        bitOffset = 0;
        byteOffset += count;
    }

    /**
     * Values are read in key order. Mask bits offsetStart to 61 give keys bit+1 (1 to 62) with
     * unsigned values. Bit 62 brings a second mask whose bits give keys 63 to 126 with signed
     * values. Bit 63 brings a third mask for keys 127 to 190 with unsigned values. For example,
     * bitmask 0b101 with offsetStart 0 reads two values, keyed 1 and 3. The three key ranges don't
     * overlap, so no entry is overwritten.
     */
    public TreeMap readOffsetMap(long bitmask, int offsetStart) throws Exception {
        TreeMap map = new TreeMap();
        for (int bit = offsetStart; bit < 62; bit++) {
            if ((bitmask & (1L << bit)) != 0) {
                map.put(bit + 1, readUnsignedLong());
            }
        }
        if ((bitmask & 0x4000000000000000L) != 0) {
            long second = readCountedLong();
            for (int i = 0; i < 64; i++) {
                if ((second & (1L << i)) != 0) {
                    map.put(i + 63, readSignedLong());
                }
            }
        }
        if ((bitmask & 0x8000000000000000L) != 0) {
            long third = readCountedLong();
            for (int i = 0; i < 64; i++) {
                if ((third & (1L << i)) != 0) {
                    map.put(i + 127, readUnsignedLong());
                }
            }
        }
        return map;
    }

    /** Sums chunks of {@code chunkBits} bits while each chunk equals {@code terminator}. */
    public long readVarBits() {
        long total = 0;
        long chunk;
        do {
            chunk = readBits(chunkBits);
            total += chunk;
        } while (chunk == terminator);
        // The doubled sum is the bit length; with setChunk(3, 7) and chunks 7, 7, 2, the sum is 16
        // and the method returns 32.
        return total * 2;
    }

    public long readCountedLong() throws Exception {
        long value = readUnsignedLong();
        // Collects, with OR across calls, which mask bits from 31 upward were ever set.
        if (stats != null && (value >>> 31) != 0L) {
            stats.highMaskCount++;
            stats.highMaskBits |= value & 0xFFFFFFFF80000000L;
        }
        return value;
    }

    public long readSignedBits(int maxBytes) throws Exception {
        long length = readVarBits();
        // Rejects lengths wider than the target type, for example more than 32 bits when maxBytes
        // is 4.
        if (maxBytes * 8 < length) {
            throw new Exception("length of composite bytes is wrong.");
        }
        // Sign-magnitude: one untracked sign bit comes before the magnitude, and a set sign bit
        // negates it.
        long sign = readBits(1);
        long magnitude = readBitsTracked((int) length);
        return sign == 0 ? magnitude : -magnitude;
    }

    public int readSignedInt() throws Exception {
        return (int) readSignedBits(4);
    }

    public long readSignedLong() throws Exception {
        return readSignedBits(8);
    }

    public long readUnsignedBits(int maxBytes) throws Exception {
        long length = readVarBits();
        if (maxBytes * 8 < length) {
            throw new Exception("length of composite bytes is wrong.");
        }
        return readBitsTracked((int) length);
    }

    public int readUnsignedInt() throws Exception {
        return (int) readUnsignedBits(4);
    }

    public long readUnsignedLong() throws Exception {
        return readUnsignedBits(8);
    }

    public int readByte() throws Exception {
        // The byte cast sign-extends, so a value of 0xFF comes back as -1.
        return (byte) readUnsignedBits(1);
    }

    public int remainingBits() {
        // Total bits in data minus the bits already consumed through the cursor.
        return data.length * 8 - (byteOffset * 8 + bitOffset);
    }

    public void setChunk(int chunkBits, int terminator) {
        this.chunkBits = chunkBits;
        this.terminator = terminator;
    }
}
