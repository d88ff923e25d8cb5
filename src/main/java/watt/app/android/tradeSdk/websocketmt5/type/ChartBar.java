/*
 * Holds one price bar: its time, open, high, low and close prices, tick volume, spread and volume.
 * QuoteHistory builds these bars while it decodes a bar stream and snapshots each one with the
 * copy constructor. toManagerChartBar then turns a bar into the PFMT5ChartBar form used on the
 * manager side.
 */
package watt.app.android.tradeSdk.websocketmt5.type;

import java.io.Serializable;

import watt.app.android.tradeSdk.MT5QuoteHistoryManager.PFMT5ChartBar;

public class ChartBar implements Serializable {

	public long getClose()                          { return close; }
	public long getDatetime()                       { return datetime; }
	public long getHigh()                           { return high; }
	public long getLow()                            { return low; }
	public long getOpen()                           { return open; }
	public int getSpread()                          { return spread; }
	public long getTick_volume()                    { return tick_volume; }
	public long getVolume()                         { return volume; }

	public void setClose(long close)                { this.close = close; }
	public void setDatetime(long datetime)          { this.datetime = datetime; }
	public void setHigh(long high)                  { this.high = high; }
	public void setLow(long low)                    { this.low = low; }
	public void setOpen(long open)                  { this.open = open; }
	public void setSpread(int spread)               { this.spread = spread; }
	public void setTick_volume(long tick_volume)    { this.tick_volume = tick_volume; }
	public void setVolume(long volume) 				{ this.volume = volume; }


	//////////////////////////////// Manager methods ////////////////////////////////
	public PFMT5ChartBar toManagerChartBar() {
		// Copies all eight fields into a fresh PFMT5ChartBar. The values are primitives, so
		// changing this bar later leaves the result unchanged.
		PFMT5ChartBar chartBar = new PFMT5ChartBar();
		chartBar.setDatetime(this.datetime);
		chartBar.setOpen(this.open);
		chartBar.setHigh(this.high);
		chartBar.setLow(this.low);
		chartBar.setClose(this.close);
		chartBar.setTick_volume(this.tick_volume);
		chartBar.setSpread(this.spread);
		chartBar.setVolume(this.volume);
		return chartBar;
	}


	//////////////////////////////// Member variables ////////////////////////////////
	private long datetime;
	/**
	 * Prices are whole numbers of type long. QuoteHistory sets them from an open value plus or
	 * minus decoded deltas.
	 */
	private long open;
	private long high;
	private long low;
	private long close;
	private long tick_volume;
	private int spread;
	private long volume;
	public ChartBar() { super(); }
	/**
	 * Copies every field. This lets QuoteHistory add a snapshot of its single reused working bar;
	 * adding that bar itself would leave every list entry pointing at one object that holds only
	 * the last values.
	 */
	public ChartBar(ChartBar toCopy) {
		this.datetime                   =   toCopy.datetime;
		this.open                       =   toCopy.open;
		this.high                       =   toCopy.high;
		this.low                        =   toCopy.low;
		this.close                      =   toCopy.close;
		this.tick_volume                =   toCopy.tick_volume;
		this.spread                     =   toCopy.spread;
		this.volume                     =   toCopy.volume;
	}

}
