/*
 * Decodes an MT5 quote-history reply read from a buffer. parseFrom reads a fixed header first,
 * because the bar decoder depends on its count, compositeBits and multiple fields. If bit 0 of ret
 * is clear and enough payload follows, it reads dataLen bytes and decodes them into ChartBar
 * objects. Each bar is either a full record or a delta from the bar before it, so decoding carries
 * one working bar and the last flag value across records. toManagerQuoteHistory then copies the
 * header, the raw bytes and every bar into a PFMT5QuoteHistory.
 */
package watt.app.android.tradeSdk.websocketmt5.type;

import java.io.Serializable;
import java.util.ArrayList;

import rd.a_2;
import sd.d_2;
import watt.app.android.tradeSdk.MT5QuoteHistoryManager.PFMT5ChartBar;
import watt.app.android.tradeSdk.MT5QuoteHistoryManager.PFMT5QuoteHistory;

public class QuoteHistory implements Serializable {

	//-- RECEIVE
	public static QuoteHistory parse(d_2 buf) throws Exception {
		// Builds a new instance and fills it in one step. Any header-length failure from parseFrom
		// is passed on to the caller.
		QuoteHistory o = new QuoteHistory();
		o.parseFrom(buf);
		return o;
	}

	public void parseFrom(d_2 buf) throws Exception {
		// The header needs at least 129 bytes. The reads below must stay in exactly this order,
		// because each one picks up where the last one ended.
		if(buf.p() < 129) {
			throw new Exception("wrong data length");
		}
		// The value returned by this read is not stored.
		buf.b();
		u0 = buf.n();
		symbol = buf.o(64);
		u2 = buf.n();
		u3 = buf.n();
		u4 = buf.n();
		dataLen = buf.h();
		compressedLen = buf.h();
		decompressedLen = buf.h();
		count = buf.h();
		compositeBits = buf.d();
		datetime = buf.h();
		digits = buf.n();
		ret = buf.n();
		multiple = buf.h();
		u14 = buf.h();
		u15 = buf.h();
		u16 = buf.h();
		u17 = buf.j();
		u18 = buf.j();
		if((ret & 0x0001) != 0) {
			// bit 0 of ret set: bar data is not read
			return;
		}

		// If dataLen is zero or the buffer holds fewer than dataLen bytes, no bar data is read,
		// bars stays empty and no error is raised.
		if(dataLen > 0 && buf.p() >= dataLen) {
			try {
				// A failure while decoding is only printed. Bars added before the failure stay in
				// the list, and datetime keeps its header value unless at least one bar was added.
				barsData = buf.e(dataLen);
				this.setBarsWithData(barsData);
				if(bars.size() > 0) {
					// start of the day of the first bar
					int datetime = (int) bars.get(0).getDatetime();
					// The local datetime hides the field. This replaces the header datetime with
					// the first bar's time rounded down to a whole day; for example, 1700000000
					// minus (1700000000 % 86400 = 80000) gives 1699920000.
					this.datetime = datetime - (datetime % 86400);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	//-- END

	// Decodes the compressed bar records into the bar list
	public void setBarsWithData(byte[] data) throws Exception {
		a_2 reader = new a_2(data);
		// The second argument is a mask with the low compositeBits bits set; for example,
		// compositeBits 4 gives 15.
		reader.n(compositeBits, (1 << compositeBits) - 1);
		// flag and the two booleans keep the values from the most recent full record and also
		// apply to the run records after it. Before any full record arrives, both booleans are
		// false.
		long flag = 0;

		final int mask_hasSpread    = 0x000001;
		final int mask_hasVolume    = 0x000002;

		Boolean hasSpread = false;
		Boolean hasVolume = false;

		// A single working bar that each record updates in place. Run and gap records need the
		// previous bar's time and close.
		ChartBar lastRecord = new ChartBar();

		int tempIndex = 0;

		// Decoding stops once count bars have been added or the reader reports no more data. A
		// type value other than 0, 1 or 2 reads nothing further and the loop moves on.
		while(tempIndex < count && reader.a()) {
			long barBits = reader.k();
			if(barBits == 0) {
				// full record
				flag = reader.k();
				hasSpread = (flag & mask_hasSpread) != 0;
				hasVolume = (flag & mask_hasVolume) != 0;
				long interval = reader.k();
				long open = reader.h();
				long hd = reader.k();
				long ld = reader.k();
				long cd = reader.h();
				long volume = reader.k();

				lastRecord.setDatetime(interval);
				lastRecord.setOpen(open);
				// Deltas in a full record are not scaled by multiple. For example, open 1000 with
				// hd 5, ld 3 and cd 2 gives high 1005, low 997 and close 1002.
				lastRecord.setHigh(open + hd);
				lastRecord.setLow(open - ld);
				lastRecord.setClose(open + cd);
				lastRecord.setTick_volume(volume);
				if(hasSpread) {
					lastRecord.setSpread(reader.g());
				}
				if(hasVolume) {
					lastRecord.setVolume(reader.k());
				}
				// Runs after every bar in both branches, using the flag from the latest full
				// record.
				reader.c(flag, 2);

				// Adding a copy matters because lastRecord keeps changing after this point.
				bars.add(new ChartBar(lastRecord));
				tempIndex++;
			} else if(barBits == 1) {
				// run of one-minute records relative to the previous bar
				long cr = reader.k();
				// The run can stop partway through if count is reached; its remaining records are
				// not read.
				for(long n = 0; n < cr && tempIndex < count; n++) {
					// Deltas here are scaled by multiple. With a previous close of 1002, multiple
					// 10, od 1, hd 2, ld 1 and cd 1, the bar gets open 1012, high 1032, low 1002
					// and close 1022.
					long od = reader.h() * multiple,
							hd = reader.k() * multiple,
							ld = reader.k() * multiple,
							cd = reader.h() * multiple,
							volume = reader.k();
					lastRecord.setDatetime(lastRecord.getDatetime() + 60);
					lastRecord.setOpen(lastRecord.getClose() + od);
					lastRecord.setHigh(lastRecord.getOpen() + hd);
					lastRecord.setLow(lastRecord.getOpen() - ld);
					lastRecord.setClose(lastRecord.getOpen() + cd);
					lastRecord.setTick_volume(volume);
					if(hasSpread) {
						lastRecord.setSpread(reader.g());
					}
					if(hasVolume) {
						lastRecord.setVolume(reader.k());
					}
					reader.c(flag, 2);

					bars.add(new ChartBar(lastRecord));
					tempIndex++;
				}
			} else if(barBits == 2) {
				// gap in minutes
				long minuteGap = reader.k();
				// No bar is added here; only the time moves forward. A gap of 5 adds 300 seconds,
				// and the next run bar then adds a further 60.
				lastRecord.setDatetime(lastRecord.getDatetime() + minuteGap * 60);
			}
		}
	}
	/**
	 * Divides by ten to the power digits; for example, value 123456 with digits 5 gives 1.23456.
	 */
	public double toDouble(long value, int digits) {
		return (value / (Math.pow(10, digits)));
	}

	public PFMT5QuoteHistory toManagerQuoteHistory() {
		// Header fields are copied one by one, so a header field added to this class must also be
		// set here or the manager object will lack it.
		PFMT5QuoteHistory mQuoteHistory = new PFMT5QuoteHistory();
		mQuoteHistory.setU0(this.u0);
		mQuoteHistory.setSymbol(this.symbol);
		mQuoteHistory.setU2(this.u2);
		mQuoteHistory.setU3(this.u3);
		mQuoteHistory.setU4(this.u4);
		mQuoteHistory.setDataLen(this.dataLen);
		mQuoteHistory.setCompressedLen(this.compressedLen);
		mQuoteHistory.setDecompressedLen(this.decompressedLen);
		mQuoteHistory.setCount(this.count);
		mQuoteHistory.setCompositeBits(this.compositeBits);
		mQuoteHistory.setDatetime(this.datetime);
		mQuoteHistory.setDigits(this.digits);
		mQuoteHistory.setRet(this.ret);
		mQuoteHistory.setMultiple(this.multiple);
		mQuoteHistory.setU14(this.u14);
		mQuoteHistory.setU15(this.u15);
		mQuoteHistory.setU16(this.u16);
		mQuoteHistory.setU17(this.u17);
		mQuoteHistory.setU18(this.u18);
		mQuoteHistory.setBarsData(this.barsData);

		ArrayList<PFMT5ChartBar> mBars = new ArrayList<PFMT5ChartBar>();

		// Each bar is converted on its own through toManagerChartBar, so the manager list holds
		// separate PFMT5ChartBar objects and no ChartBar instances.
		for(int i = 0, len = this.bars.size(); i < len; i++) {
			ChartBar chartBar = this.bars.get(i);
			PFMT5ChartBar mChartBar = chartBar.toManagerChartBar();
			mBars.add(mChartBar);
		}
		mQuoteHistory.setBars(mBars);

		return mQuoteHistory;
	}


	//////////////////////////////// Getters & Setters ////////////////////////////////
	public ArrayList<ChartBar> getBars()        { if(this.bars == null) {this.bars = new ArrayList<ChartBar>();} return bars; }
	public byte[] getBarsData()                 { return barsData; }
	public byte getCompositeBits()              { return compositeBits; }
	public int getCompressedLen()               { return compressedLen; }
	public int getCount()                       { return count; }
	public int getDataLen()                     { return dataLen; }
	public int getDatetime()                    { return datetime; }
	public int getDecompressedLen()             { return decompressedLen; }
	public short getDigits()                    { return digits; }
	public int getMultiple()                    { return multiple; }
	public short getRet()                       { return ret; }
	public String getSymbol()                   { return symbol; }
	public short getU0()                        { return u0; }
	public int getU14()                         { return u14; }
	public int getU15()                         { return u15; }
	public int getU16()                         { return u16; }
	public long getU17()                        { return u17; }
	public long getU18()                        { return u18; }
	public short getU2()                        { return u2; }
	public short getU3()                        { return u3; }
	public short getU4()                        { return u4; }
	//////////////////////////////// Member variables ////////////////////////////////
	private short u0;
	private String symbol;
	private short u2;
	private short u3;
	private short u4;
	private int dataLen;
	private int compressedLen;
	private int decompressedLen;
	private int count;
	private byte compositeBits;
	private int datetime;
	private short digits;
	private short ret;
	private int multiple;
	private int u14;
	private int u15;
	private int u16;
	private long u17;
	private long u18;
	private byte[] barsData;
	/**
	 * Because the field is transient, Java serialization leaves it null after reading an object
	 * back; getBars then creates an empty list on demand, while barsData and the header fields are
	 * kept.
	 */
	private transient ArrayList<ChartBar> bars = new ArrayList<ChartBar>();
	//---------------------------
	public void setBars(ArrayList<ChartBar> bars)               { this.bars = bars; }
	public void setBarsData(byte[] barsData)                    { this.barsData = barsData; }
	public void setCompositeBits(byte compositeBits)            { this.compositeBits = compositeBits; }
	public void setCompressedLen(int compressedLen)             { this.compressedLen = compressedLen; }
	public void setCount(int count)                             { this.count = count; }
	public void setDataLen(int dataLen)                         { this.dataLen = dataLen; }
	public void setDatetime(int datetime)                       { this.datetime = datetime; }
	public void setDecompressedLen(int decompressedLen)         { this.decompressedLen = decompressedLen; }
	public void setDigits(short digits)                         { this.digits = digits; }
	public void setMultiple(int multiple)                       { this.multiple = multiple; }
	public void setRet(short ret)                               { this.ret = ret; }
	public void setSymbol(String symbol)                        { this.symbol = symbol; }
	public void setU0(short u0)                                 { this.u0 = u0; }
	public void setU14(int u14)                                 { this.u14 = u14; }
	public void setU15(int u15)                                 { this.u15 = u15; }
	public void setU16(int u16)                                 { this.u16 = u16; }
	public void setU17(long u17)                                { this.u17 = u17; }
	public void setU18(long u18)                                { this.u18 = u18; }
	public void setU2(short u2)                                 { this.u2 = u2; }
	public void setU3(short u3)                                 { this.u3 = u3; }
	public void setU4(short u4)                                 { this.u4 = u4; }

}
