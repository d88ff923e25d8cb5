/*
 * Common bar record holding prices as integers, built from four source bar types. The Bar and MT4
 * sources carry high, low and close as offsets from open, which the constructors add back to get
 * absolute values. The two MT5-style sources already give absolute prices and only cast them to
 * int.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;

import app.model.Bar;

import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.PFMT5ChartBar;
import watt.app.android.tradeSdk.mt5.def.mt5.ChartBar;
import watt.app.mt4sdk.MT4Def;

public class TCBarData implements Serializable
{
	protected long timestamp;
	protected int open;
	protected int high;
	protected int low;
	protected int close;
	protected double vol;
	
	public TCBarData(Bar bar) {
		this.timestamp = bar.getTime();
		this.open = bar.getOpen();
		// Offset to absolute: open 12000 with a high offset of 35 stores 12035, and a low offset
		// of -20 stores 11980.
		this.high = bar.getOpen() + bar.getHigh();
		this.low = bar.getOpen() + bar.getLow();
		this.close = bar.getOpen() + bar.getClose();
		this.vol = bar.getAverage();
	}

	public TCBarData(MT4Def.MT4BarData mt4BarData)
	{
		this.timestamp = mt4BarData.getTimestamp();
		this.open = mt4BarData.getOpen();
		this.high = mt4BarData.getOpen() + mt4BarData.getHigh();
		this.low = mt4BarData.getOpen() + mt4BarData.getLow();
		this.close = mt4BarData.getOpen() + mt4BarData.getClose();
		this.vol = mt4BarData.getVol();
	}
	
	public TCBarData(ChartBar mt5BarData)
	{
		this.timestamp = mt5BarData.getDatetime();
		// The int cast truncates toward zero, so a source price of 12035.9 is stored as 12035.
		this.open = (int)mt5BarData.getOpen();
		this.high = (int)mt5BarData.getHigh();
		this.low = (int)mt5BarData.getLow();
		this.close = (int)mt5BarData.getClose();
		this.vol = mt5BarData.getTick_volume();
	}

	public TCBarData(PFMT5ChartBar pfMT5ChartBar)
	{
		this.timestamp = pfMT5ChartBar.getDatetime();
		this.open = (int)pfMT5ChartBar.getOpen();
		this.high = (int)pfMT5ChartBar.getHigh();
		this.low = (int)pfMT5ChartBar.getLow();
		this.close = (int)pfMT5ChartBar.getClose();
		this.vol = pfMT5ChartBar.getTick_volume();
	}

	public int getClose()
	{
		return close;
	}

	public int getHigh()
	{
		return high;
	}

	public int getLow()
	{
		return low;
	}

	public int getOpen()
	{
		return open;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public double getVol()
	{
		return vol;
	}

	/**
	 * Setters overwrite fields without checking that low stays at or below open, close and high.
	 */
	public void setClose(int close)
	{
		this.close = close;
	}

	public void setHigh(int high)
	{
		this.high = high;
	}

	public void setLow(int low)
	{
		this.low = low;
	}

	public void setOpen(int open)
	{
		this.open = open;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setVol(double vol)
	{
		this.vol = vol;
	}
}
