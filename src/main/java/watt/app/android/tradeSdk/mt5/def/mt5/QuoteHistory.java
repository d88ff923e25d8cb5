/*
 * Parses one history reply: a fixed header read from a PacketBuffer, then an optional bit-packed
 * payload that setBarsWithData decodes into ChartBar objects. Decoding keeps one working bar and
 * updates it record by record, from full records, one-minute delta runs and time skips, appending
 * a copy for each bar produced. After decoding, datetime is replaced by the start of the day of
 * the first bar. toManagerQuoteHistory copies the header, the raw payload and the converted bars
 * into the manager-side PFMT5QuoteHistory.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import java.io.Serializable;
import java.util.ArrayList;

import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.PFMT5ChartBar;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.PFMT5QuoteHistory;
import watt.app.android.tradeSdk.mt5.websocket.BitReader;
import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class QuoteHistory implements Serializable {
    private short u0;
    private String symbol;
    private short u2;
    private short u3;
    private short u4;
    /**
     * Byte length of the bar payload that follows the header; when it is zero, or larger than what
     * remains, the payload is not read.
     */
    private int dataLen;
    private int compressedLen;
    private int decompressedLen;
    /**
     * Upper bound on bars, checked by the decode loop against the number of bars emitted so far.
     */
    private int count;
    /**
     * Passed to BitReader.setChunk together with a mask of that many low bits.
     */
    private byte compositeBits;
    private int datetime;
    private short digits;
    private short ret;
    /**
     * Scales the price deltas of one-minute runs only; full records are taken unscaled.
     */
    private int multiple;
    private int u14;
    private int u15;
    private int u16;
    private long u17;
    private long u18;
    private byte[] barsData;

    /**
     * Transient, so it is not serialized and comes back null after Java deserialization; barsData
     * is kept and can be decoded again.
     */
    private transient ArrayList<ChartBar> bars = new ArrayList<ChartBar>();

    public static QuoteHistory parse(PacketBuffer buffer) throws Exception {
        QuoteHistory history = new QuoteHistory();
        history.parseFrom(buffer);
        return history;
    }

    /**
     * Recreates an empty list when bars is null, so callers get a list rather than null; it does
     * not decode barsData again.
     */
    public ArrayList<ChartBar> getBars() {
        if (bars == null) {
            bars = new ArrayList<>();
        }
        return bars;
    }

    public byte[] getBarsData() {
        return barsData;
    }

    public byte getCompositeBits() {
        return compositeBits;
    }

    public int getCompressedLen() {
        return compressedLen;
    }

    public int getCount() {
        return count;
    }

    public int getDataLen() {
        return dataLen;
    }

    public int getDatetime() {
        return datetime;
    }

    public int getDecompressedLen() {
        return decompressedLen;
    }

    public short getDigits() {
        return digits;
    }

    public int getMultiple() {
        return multiple;
    }

    public short getRet() {
        return ret;
    }

    public String getSymbol() {
        return symbol;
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

    /**
     * Reads the header in wire order, then decodes bars only when the payload gate passes; a
     * decoding failure is printed, not thrown.
     */
    public void parseFrom(PacketBuffer buffer) throws Exception {
        // Rejects buffers shorter than the fixed header. The check runs before mark(), so it
        // counts from the current position.
        if (buffer.remaining() < 129) {
            throw new Exception("wrong data length");
        }
        buffer.mark();

        u0 = buffer.readShort();
        symbol = buffer.readUtf16String(64);
        u2 = buffer.readShort();
        u3 = buffer.readShort();
        u4 = buffer.readShort();
        dataLen = buffer.readInt();
        compressedLen = buffer.readInt();
        decompressedLen = buffer.readInt();
        count = buffer.readInt();
        compositeBits = buffer.readByte();
        datetime = buffer.readInt();
        digits = buffer.readShort();
        ret = buffer.readShort();
        multiple = buffer.readInt();
        u14 = buffer.readInt();
        u15 = buffer.readInt();
        u16 = buffer.readInt();
        u17 = buffer.readLong();
        u18 = buffer.readLong();
        // Decodes only when bit 0 of ret is clear, dataLen is positive and that many bytes remain;
        // otherwise bars stays empty and barsData keeps its earlier value, which is null for an
        // object from parse.
        if ((ret & 1) == 0 && dataLen > 0 && buffer.remaining() >= dataLen) {
            try {
                barsData = buffer.readBytes(dataLen); // 取得Bars的資料
                setBarsWithData(barsData);
                if (bars.size() > 0){
                    // Floors the first bar's time to a multiple of 86400: 90061 becomes 90061 -
                    // 3661 = 86400.
                    int time = (int)bars.get(0).getDatetime();
                    datetime = time - (time % 86400);
                }
            }
            catch (Exception ex) {
                // Bars decoded before the failure stay in the list, and datetime keeps its header
                // value if the failure came before the day-start step.
                ex.printStackTrace();
            }
        }
    }

    public void setBars(ArrayList<ChartBar> bars) {
        this.bars = bars;
    }

    public void setBarsData(byte [] data){
        barsData = data;
    }

    /** 初始化歷史kbar */
    public void setBarsWithData(byte[] data) throws Exception {
        // Decoding appends to bars without clearing it, so calling this twice on the same data
        // lists each bar twice.
        BitReader reader = new BitReader(data);
        // The second argument is the all-ones mask of compositeBits bits; for example, 5 bits
        // gives 31.
        reader.setChunk(this.compositeBits, (1 << this.compositeBits) - 1);

        // One working bar, starting at all zeros, carries state between records; each emitted bar
        // is a copy of it.
        ChartBar bar = new ChartBar();
        boolean hasSpread = false;
        boolean hasVolume = false;
        // flags, hasSpread and hasVolume persist from the last full record into later one-minute
        // runs.
        long flags = 0;
        int i=0;
        // i counts emitted bars; the loop also stops when the reader runs out, which leaves fewer
        // than count bars.
        while (i < this.count && reader.hasRemaining()) {
            // Record type: 0 is a full bar, 1 is a run of one-minute bars and 2 is a time skip;
            // any other value is read and ignored.
            long currentFlag = reader.readUnsignedLong();
            if (currentFlag == 0) { // 这一根Bar的详细记录
                flags = reader.readUnsignedLong();
                hasSpread = (flags & 1) != 0;  // 是否有Spread
                hasVolume = (flags & 2) != 0;  // 是否有volume
                // Full records carry an absolute datetime and open; high, low and close are
                // offsets from open.
                long curDatetime = reader.readUnsignedLong();
                bar.setDatetime(curDatetime);

                long a = reader.readSignedLong();
                bar.setOpen(a);

                // Worked example: open 1000, b 5, c 3 and d -2 give high 1005, low 997 and close
                // 998.
                long b = reader.readUnsignedLong();
                bar.setHigh(a + b);

                long c = reader.readUnsignedLong();
                bar.setLow(a - c);

                long d = reader.readSignedLong();
                bar.setClose(a + d);

                long e = reader.readUnsignedLong();
                bar.setTick_volume(e);

                // When the flag bit is clear, the bar keeps the spread or volume left from an
                // earlier record.
                if (hasSpread) {
                    bar.setSpread(reader.readSignedInt());
                }

                if (hasVolume) {
                    bar.setVolume(reader.readUnsignedLong());
                }
                // Called with the current flags and 2; its returned map is not kept.
                reader.readOffsetMap(flags, 2);
                bars.add(new ChartBar(bar));
                i += 1;
            } else if (currentFlag == 1) { // 一系列连续的1分钟的Bar，只记录相对上一次数据的差异
                // m1 is not checked against count, so one run can carry the list past count.
                long m1 = reader.readUnsignedLong(); // 紧跟着的Bar数量
                for (long j = 0; j < m1; j++) {
                    // Worked example: with previous close 1000, multiple 10 and deltas 2, 3, 1 and
                    // -1, the bar opens at 1020, with high 1050, low 1010 and close 1010.
                    long b = reader.readSignedLong() * this.multiple;
                    long c = reader.readUnsignedLong() * this.multiple;
                    long d = reader.readUnsignedLong() * this.multiple;
                    long e = reader.readSignedLong() * this.multiple;
                    long f = reader.readUnsignedLong();

                    long newTime = bar.getDatetime() + 60;
                    bar.setDatetime(newTime);
                    // Open is set first because high, low and close are measured from the new
                    // open, not the old one.
                    bar.setOpen(bar.getClose() + b);
                    bar.setHigh(bar.getOpen() + c);
                    bar.setLow(bar.getOpen() - d);
                    bar.setClose(bar.getOpen() + e);
                    bar.setTick_volume(f);

                    if (hasSpread) {
                        bar.setSpread(reader.readSignedInt());
                    }

                    if (hasVolume) {
                        bar.setVolume(reader.readUnsignedLong());
                    }

                    reader.readOffsetMap(flags, 2);
                    bars.add(new ChartBar(bar));
                    i += 1;
                }
            } else if (currentFlag == 2) { // 跳过若干分钟没有Bar数据,下一根Bar是若干分钟后的数据
                // Advances time by skip minutes without emitting a bar; a skip of 3 moves 600 to
                // 780.
                long skipFlag = reader.readUnsignedLong();
                long newTime = bar.getDatetime() + skipFlag * 60;
                bar.setDatetime(newTime);
            }
        }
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

    /** 將value依digits轉換為Double */
    public double toDouble(long value, int digits) {
        // Uses the digits argument, not the field: 123456 with 3 gives 123.456.
        return (double) value / Math.pow(10.0, (double) digits);
    }

    /** 轉為管理器物件 */
    public PFMT5QuoteHistory toManagerQuoteHistory(){
        // Header values are copied one to one, including the day-start datetime set by parseFrom.
        PFMT5QuoteHistory def = new PFMT5QuoteHistory();
        def.setU0(u0);
        def.setSymbol(symbol);
        def.setU2(u2);
        def.setU3(u3);
        def.setU4(u4);
        def.setDataLen(dataLen);
        def.setCompressedLen(compressedLen);
        def.setDecompressedLen(decompressedLen);
        def.setCount(count);
        def.setCompositeBits(compositeBits);
        def.setDatetime(datetime);
        def.setDigits(digits);
        def.setRet(ret);
        def.setMultiple(multiple);
        def.setU14(u14);
        def.setU15(u15);
        def.setU16(u16);
        def.setU17(u17);
        def.setU18(u18);
        def.setBarsData(barsData);
        ArrayList<PFMT5ChartBar> list = new ArrayList<>();
        // Each bar is converted in list order into a new manager-side list.
        for (ChartBar b : bars){
            list.add(b.toManagerChartBar());
        }
        def.setBars(list);
        return def;
    }
}
