/*
 * Decodes one binary history block. parseFrom reads a fixed header from a PacketBuffer, then reads
 * the bar payload when the header allows it, and setBarsWithData unpacks that payload through a
 * BitReader into PFMT5ChartBar objects. The header supplies the bar count, the bit chunk width and
 * the price multiple that decoding depends on. After a successful decode the block's datetime is
 * replaced by the day start of its first bar, and PFMT5QuoteYearHistory uses that value to
 * deduplicate and order blocks. The bar list is transient, so a deserialized block keeps only
 * barsData, and callers decode it again on demand.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.io.Serializable;
import java.util.ArrayList;
import watt.app.android.tradeSdk.mt5.websocket.BitReader;
import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class PFMT5QuoteHistory implements Serializable {
    /**
     * Starts as the header value, then is overwritten by the day start of the first decoded bar
     * when bars are produced.
     */
    private int datetime;
    /**
     * Bar limit checked by the decoding loop, which also stops early if the reader runs out.
     */
    private int count;
    private int dataLen;
    private int compressedLen;
    private int decompressedLen;
    private int u14;
    private int u15;
    private int u16;
    /**
     * Factor applied to every delta inside run records; full records use their values unscaled.
     */
    private int multiple;
    /**
     * Chunk width in bits, passed to BitReader.setChunk together with the all-ones mask of that
     * width.
     */
    private byte compositeBits;
    /**
     * Raw bit-packed payload, kept so the bars can be decoded again after the transient list is
     * lost.
     */
    private byte[] barsData;

    private short u0;
    private short u2;
    private short u3;
    private short u4;
    private long u17;
    private long u18;

    private String symbol;
    private short digits, ret;
    /**
     * Transient, so it is null after Java deserialization; getBars puts an empty list back in its
     * place, and callers refill it from barsData.
     */
    private transient ArrayList<PFMT5ChartBar> bars = new ArrayList<>();

    /**
     * Lazily replaces a null list, so this getter never returns null.
     */
    public ArrayList<PFMT5ChartBar> getBars() {
        if (this.bars == null) {
            this.bars = new ArrayList<>();
        }
        return this.bars;
    }
    public byte[] getBarsData() {
        return this.barsData;
    }
    public byte getCompositeBits() {
        return this.compositeBits;
    }

    public int getCompressedLen() {
        return this.compressedLen;
    }

    public int getCount() {
        return this.count;
    }

    public int getDataLen() {
        return this.dataLen;
    }

    public int getDatetime() {
        return this.datetime;
    }

    public int getDecompressedLen() {
        return this.decompressedLen;
    }

    public short getDigits() {
        return this.digits;
    }

    public int getMultiple() {
        return this.multiple;
    }

    public short getRet() {
        return this.ret;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public short getU0() {
        return u0;
    }

    public int getU14() {
        return u14;
    }

    public int getU15() {
        return u15;
    }

    public int getU16() {
        return u16;
    }

    public long getU17() {
        return u17;
    }

    public long getU18() {
        return u18;
    }

    public short getU2() {
        return u2;
    }

    public short getU3() {
        return u3;
    }

    public short getU4() {
        return u4;
    }


    public void setBars(ArrayList<PFMT5ChartBar> bars) {
        this.bars = bars;
    }
    public void setBarsData(byte[] barsData){
        this.barsData = barsData;
    }

    public void setCompositeBits(byte compositeBits) {
        this.compositeBits = compositeBits;
    }

    public void setCompressedLen(int compressedLen) {
        this.compressedLen = compressedLen;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public void setDatetime(int datetime) {
        this.datetime = datetime;
    }

    public void setDecompressedLen(int decompressedLen) {
        this.decompressedLen = decompressedLen;
    }

    public void setDigits(short digits) {
        this.digits = digits;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setRet(short ret) {
        this.ret = ret;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setU0(short u0) {
        this.u0 = u0;
    }

    public void setU14(int u14) {
        this.u14 = u14;
    }

    public void setU15(int u15) {
        this.u15 = u15;
    }

    public void setU16(int u16) {
        this.u16 = u16;
    }

    public void setU17(long u17) {
        this.u17 = u17;
    }

    public void setU18(long u18) {
        this.u18 = u18;
    }

    public void setU2(short u2) {
        this.u2 = u2;
    }

    public void setU3(short u3) {
        this.u3 = u3;
    }

    public void setU4(short u4) {
        this.u4 = u4;
    }

    /**
     * Undoes the integer scaling; for example, value 123456 with 3 digits gives 123.456.
     */
    public double toDouble(long value, int digits) {
        return value / Math.pow(10.0D, digits);
    }

    /**
     * Allocates a new instance and fills it; exceptions from parseFrom pass through to the caller.
     */
    public static PFMT5QuoteHistory parse(PacketBuffer buffer) throws Exception {
        PFMT5QuoteHistory qhist = new PFMT5QuoteHistory();
        qhist.parseFrom(buffer);
        return qhist;
    }

    public void parseFrom(PacketBuffer buffer) throws Exception {
        // Fails before any read, so a rejected buffer keeps its position.
        if (buffer.remaining() < 129) {
            throw new Exception("wrong data length");
        }

        buffer.mark();

        // Fields are read in wire order, and moving any read would shift every field after it.
        this.u0 = buffer.readShort();
        this.symbol = buffer.readUtf16String(64);
        this.u2 = buffer.readShort();
        this.u3 = buffer.readShort();
        this.u4 = buffer.readShort();

        this.dataLen = buffer.readInt();
        this.compressedLen = buffer.readInt();
        this.decompressedLen = buffer.readInt();
        this.count = buffer.readInt();

        this.compositeBits = buffer.readByte();

        this.datetime = buffer.readInt();
        this.digits = buffer.readShort();
        this.ret = buffer.readShort();

        this.multiple = buffer.readInt();
        this.u14 = buffer.readInt();
        this.u15 = buffer.readInt();
        this.u16 = buffer.readInt();
        this.u17 = buffer.readLong();
        this.u18 = buffer.readLong();

        // Bars are decoded only when bit 0 of ret is clear, dataLen is positive and the whole
        // payload is present; otherwise no payload is read.
        if ((this.ret & 0x1) == 0 && this.dataLen > 0 && buffer.remaining() >= this.dataLen) {
            try {
                this.barsData = buffer.readBytes(this.dataLen);
                this.setBarsWithData(this.barsData);
                // 蜡烛图时间处理
                if (this.bars.size() > 0) {
                    // Truncates to the day start; for example, 1700050000 becomes 1700006400,
                    // because 1700050000 % 86400 = 43600.
                    int ts = (int) this.bars.get(0).getDatetime();
                    ts = ts - (ts % 86400);
                    this.datetime = ts;
                }
            } catch (Exception e) {
                // Decode errors are printed and swallowed, so the header is still returned along
                // with any bars added before the error.
                e.printStackTrace();
            }
        }
    }
    // convert compressed bars data to bar list
    public void setBarsWithData(byte[] data) throws Exception {
        // The payload is a sequence of records tagged 0 (full bar), 1 (run of minute bars) or 2
        // (time gap); any other tag consumes only itself.
        int i = 0;

        BitReader reader = new BitReader(data);

        // For example, a width of 4 bits gives the mask 15.
        reader.setChunk(this.compositeBits, (1 << this.compositeBits) - 1);

        Boolean hasSpread = false;
        Boolean hasVolume = false;

        // One working bar carries state across records, because runs and gaps build on its last
        // time and close; it is never reset, and every stored bar is a copy of it.
        PFMT5ChartBar bar = new PFMT5ChartBar();

        // Flags from the latest full record are still used by the offset-map reads in later runs.
        long flags = 0L;
        // Ends once count bars are added or the reader is exhausted, so a short payload ends the
        // loop before count is reached.
        for (i = 0; i < this.count && reader.hasRemaining(); ) {
            long type = reader.readUnsignedLong();

            if (type == 0L) {
                // full bar record
                flags = reader.readUnsignedLong();
                // Bit 0 of flags enables a spread field and bit 1 a volume field, both for this
                // record and for the runs that follow it.
                hasSpread = ((flags & 0x1) != 0L);
                hasVolume = ((flags & 0x2) != 0L);

                long barTime = reader.readUnsignedLong();
                long open = reader.readSignedLong();
                long highDelta = reader.readUnsignedLong();
                long lowDelta = reader.readUnsignedLong();
                long closeDelta = reader.readSignedLong();
                long tickVolume = reader.readUnsignedLong();

                bar.setDatetime(barTime);
                bar.setOpen(open);

                // High and low are unsigned distances from open, and close is a signed one; for
                // example, open 1000 with deltas 15, 8 and -3 gives high 1015, low 992 and close
                // 997.
                bar.setHigh(open + highDelta);
                bar.setLow(open - lowDelta);
                bar.setClose(open + closeDelta);

                bar.setTick_volume(tickVolume);

                if (hasSpread.booleanValue()) {
                    bar.setSpread(reader.readSignedInt());
                }
                if (hasVolume.booleanValue()) {
                    bar.setVolume(reader.readUnsignedLong());
                }
                reader.readOffsetMap(flags, 2);
                this.bars.add(new PFMT5ChartBar(bar));
                i++;

                continue;
            }

            if (type == 1L) {
                // run of consecutive minute bars relative to the previous bar
                long runLength = reader.readUnsignedLong();

                for (long j = 0L; j < runLength; j++) {
                    // Deltas are scaled by multiple, and the new open is relative to the previous
                    // close; for example, close 997, multiple 10 and deltas 2, 5, 1, -3 give open
                    // 1017, high 1067, low 1007 and close 987.
                    long openDelta = reader.readSignedLong() * this.multiple;
                    long highDelta = reader.readUnsignedLong() * this.multiple;
                    long lowDelta = reader.readUnsignedLong() * this.multiple;
                    long closeDelta = reader.readSignedLong() * this.multiple;
                    long tickVolume = reader.readUnsignedLong();

                    // Each run bar falls exactly 60 seconds after the one before it.
                    bar.setDatetime(bar.getDatetime() + 60L);
                    bar.setOpen(openDelta + bar.getClose());
                    bar.setHigh(bar.getOpen() + highDelta);
                    bar.setLow(bar.getOpen() - lowDelta);
                    bar.setClose(bar.getOpen() + closeDelta);
                    bar.setTick_volume(tickVolume);

                    // Whether spread and volume are present is inherited from the last full
                    // record.
                    if (hasSpread)
                        bar.setSpread(reader.readSignedInt());

                    if (hasVolume)
                        bar.setVolume(reader.readUnsignedLong());

                    reader.readOffsetMap(flags, 2);
                    this.bars.add(new PFMT5ChartBar(bar));
                    i++;
                }

                continue;
            }
            if (type == 2L) {
                // gap: skip a number of minutes
                long skippedMinutes = reader.readUnsignedLong();

                // Only advances the working time by whole minutes and produces no bar, leaving i
                // unchanged; for example, 5 skipped minutes add 300 seconds.
                bar.setDatetime(bar.getDatetime() + skippedMinutes * 60L);
            }
        }
    }
}
