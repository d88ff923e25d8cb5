/*
 * Decodes one block of chart history from a d_2 reader. parseFrom reads a fixed header. Unless bit
 * 0 of ret is set, it then copies dataLen bytes of packed bar data and expands them with
 * setBarsWithData into PFMT5ChartBar objects. After a successful decode, datetime is reset to the
 * start of the first bar's day. Only barsData survives Java serialization, because the bar list is
 * transient, so a deserialized block must have its bars decoded again, as PFMT5QuoteYearHistory
 * does.
 */
package watt.app.android.tradeSdk.MT5QuoteHistoryManager;

import java.io.Serializable;
import java.util.ArrayList;

import rd.a_2;
import sd.d_2;

public class PFMT5QuoteHistory implements Serializable {
    private byte[] barsData;
    /**
     * Transient, so it is null after deserialization. getBars recreates it, and setBarsWithData
     * adds to this field directly, so on a deserialized object getBars must be called before
     * setBarsWithData.
     */
    private transient ArrayList<PFMT5ChartBar> bars = new ArrayList<>();
    private byte compositeBits;
    private int compressedLen;
    private int count;
    private int dataLen;
    private int datetime;
    private int decompressedLen;
    private short digits;
    private int multiple;
    private short ret;
    private String symbol;
    private short u0;
    private int u14;
    private int u15;
    private int u16;
    private long u17;
    private long u18;
    private short u2;
    private short u3;
    private short u4;

    public PFMT5QuoteHistory(){

    }

    /**
     * Creates an instance and fills it through parseFrom; a header exception propagates to the
     * caller.
     */
    public static PFMT5QuoteHistory parse ( d_2 dr ) throws Exception {
        PFMT5QuoteHistory ret = new PFMT5QuoteHistory();
        ret.parseFrom(dr);
        return ret;
    }

    public ArrayList<PFMT5ChartBar> getBars() {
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

    public void parseFrom(d_2 dr ) throws Exception
    {
        // A short block throws here, before any field of the result is assigned.
        if (dr.p() < 129)//最小长度至少为129
        {
            throw new Exception("wrong data length");
        }

        dr.b();
        u0 = dr.n();
        symbol = dr.o(64);
        u2 = dr.n();
        u3 = dr.n();
        u4 = dr.n();

        dataLen = dr.h();
        compressedLen = dr.h();
        decompressedLen = dr.h();
        count = dr.h();
        compositeBits = dr.d();
        datetime = dr.h();
        digits = dr.n();
        ret = dr.n();
        multiple = dr.h();
        u14 = dr.h();
        u15 = dr.h();
        u16 = dr.h();
        u17 = dr.j();
        u18 = dr.j();

        // In that case barsData stays null, bars stays empty and datetime keeps the header value.
        if ((ret & 1) != 0)//判断ret的第一位是否是1,如果是,表示没有数据
            return;


        // Packed data is read only when dataLen is positive and dr.p() is at least dataLen;
        // otherwise the result has a header and no bars, with no error.
        if (dataLen > 0 && dr.p() >= dataLen) {
            // Decoding errors are printed and swallowed, so a caller can get barsData set while
            // bars is only partly filled.
            try {
                barsData = dr.e(dataLen);
                setBarsWithData(barsData);
                if (bars.size()>0)
                {
                    int dt = (int)(bars.get(0).getDatetime());
                    // Truncates to midnight UTC of the first bar's day: dt 1700000000 has
                    // remainder 80000 modulo 86400, giving 1699920000.
                    datetime = dt - (dt % 86400);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setBars(ArrayList<PFMT5ChartBar> bars) {
        this.bars = bars;
    }

    public void setBarsData(byte[] barsData) {
        this.barsData = barsData;
    }

    /**
     * Appends decoded bars to the existing list until count bars exist or br.a() returns false. A
     * single running bar carries state from record to record. A tag 0 record sets the bar
     * absolutely and sets the spread and volume flags. A tag 1 record emits a run of bars, each a
     * minute later than the last and priced from the previous close. A tag 2 record only moves the
     * time forward. Any other tag value produces nothing.
     */
    public void setBarsWithData( byte[] data ) throws Exception
    {
        long delta_open, delta_high, delta_low, delta_close, delta_ctm, delta_tick_volume;
        int i = 0;
        // These flags and v live outside the loop because tag 1 runs reuse the values from the
        // latest tag 0 record; a tag 1 record before any tag 0 record sees both flags as false.
        Boolean bHasSpread = false;
        Boolean bHasVolume = false;

        long v = 0;

        rd.a_2 br = new a_2(data);
        // The second argument is a mask of compositeBits one-bits, for example 7 when
        // compositeBits is 3.
        br.n(compositeBits, (1 << compositeBits) - 1);

        PFMT5ChartBar bar = new PFMT5ChartBar();

        long value;
        while (i < count && br.a()) {
            value = br.k();
            if (value == 0) {
                // full bar record
                v = br.k();

                bHasSpread = (v & 1) != 0;
                bHasVolume = (v & 2) != 0;

                delta_ctm = br.k();
                delta_open = br.h();
                delta_high = br.k();
                delta_low = br.k();
                delta_close = br.h();
                delta_tick_volume = br.k();

                bar.setDatetime(delta_ctm);
                bar.setOpen(delta_open);
                // In a full record, high, low and close are offsets from open, with the low offset
                // subtracted: open 1000 with a low offset of 5 gives a low of 995.
                bar.setHigh(delta_open + delta_high);
                bar.setLow(delta_open - delta_low);
                bar.setClose(delta_open + delta_close);
                bar.setTick_volume(delta_tick_volume);

                if (bHasSpread)
                    bar.setSpread(br.g());

                if (bHasVolume)
                    bar.setVolume(br.k());

                br.c(v, 2);

                // A copy is stored because bar keeps being mutated by the records that follow.
                bars.add(new PFMT5ChartBar(bar));
                i++;
            } else if (value == 1) {
                // a run of one-minute bars relative to the previous bar
                long diffCount = br.k();
                for (long n = 0; n < diffCount; ++n) {
                    // In a run, open is the previous close plus the scaled delta, and high, low
                    // and close are offsets from the new open scaled by multiple. For example,
                    // with multiple 10, previous close 1000 and deltas 2, 3, 1 and 1, the bar gets
                    // open 1020, high 1050, low 1010 and close 1030.
                    delta_open = br.h() * this.multiple;
                    delta_high = br.k() * this.multiple;
                    delta_low = br.k();
                    delta_close = br.h();
                    delta_tick_volume = br.k();

                    bar.setDatetime(bar.getDatetime() + 60);
                    bar.setOpen(delta_open + bar.getClose());
                    bar.setHigh(bar.getOpen() + delta_high);
                    bar.setLow(bar.getOpen() - delta_low * this.multiple);
                    bar.setClose(bar.getOpen() + delta_close * this.multiple);
                    bar.setTick_volume(delta_tick_volume);

                    if (bHasSpread)
                        bar.setSpread(br.g());

                    if (bHasVolume)
                        bar.setVolume(br.k());

                    br.c(v, 2);

                    bars.add(new PFMT5ChartBar(bar));
                    ++i;

                }
            } else if (value == 2) {
                // skip a number of minutes
                long skipMinutes = br.k();
                // Emits no bar and leaves i unchanged; it only shifts the running time, so 30
                // skipped minutes add 1800 seconds before the next run.
                bar.setDatetime(bar.getDatetime() + skipMinutes * 60);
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

    /**
     * Turns an integer price into a decimal by dividing by 10 to the power digits: 123456 with 3
     * digits gives 123.456.
     */
    public double toDouble ( long v, int digits ) {
        return v / Math.pow(10,digits);
    }
}
