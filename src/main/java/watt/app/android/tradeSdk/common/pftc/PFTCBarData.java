/*
 * Represents one price bar (timestamp, open, high, low, close and volume) with prices held as
 * ints, built from an MT4 bar or from either of two MT5 bar types. The MT4 constructor rebuilds
 * absolute prices from offsets, while the MT5 constructors cast double prices straight to int.
 * Setters allow later edits, and the class is Serializable.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;

import watt.app.android.tradeSdk.MT5QuoteHistoryManager.PFMT5ChartBar;
import watt.app.android.tradeSdk.websocketmt5.type.ChartBar;
import watt.app.mt4sdk.MT4Def;

public class PFTCBarData implements Serializable {
    //时间戳
    protected long timestamp;
    //开盘价
    protected int open;
    //最高价
    protected int high;
    //最低价
    protected int low;
    //收盘价
    protected int close;
    //成交量
    protected double vol;

    public int getClose() {
        return close;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public int getOpen() {
        return open;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getVol() {
        return vol;
    }

    public void setClose(int close) {
        this.close = close;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVol(double vol) {
        this.vol = vol;
    }

    /**
     * The MT4 bar's getters return high, low and close relative to open, so this constructor turns
     * them back into absolute values.
     */
    public PFTCBarData(MT4Def.MT4BarData data) {
        this.timestamp = data.getTimestamp();
        this.open = data.getOpen();
        // Each offset is added back to open. For example, open 12345 with a high offset of 20
        // gives 12365, and a low offset of -15 gives 12330. A sum beyond the int range would wrap
        // around.
        this.high = data.getOpen() + data.getHigh();
        this.low = data.getOpen() + data.getLow();
        this.close = data.getOpen() + data.getClose();
        this.vol = data.getVol();
    }

    public PFTCBarData(ChartBar chartBar) {
        this.timestamp = chartBar.getDatetime();
        // The (int) cast drops any fraction toward zero, so 12345.9 becomes 12345 and a price such
        // as 1.23456 becomes 1.
        this.open = (int)chartBar.getOpen();
        this.high = (int)chartBar.getHigh();
        this.low = (int)chartBar.getLow();
        this.close = (int)chartBar.getClose();
        // Volume is taken from the bar's tick volume, not from any other volume figure.
        this.vol = chartBar.getTick_volume();
    }

    /**
     * Uses the same mapping and truncation as the ChartBar constructor, applied to the history
     * manager's bar type.
     */
    public PFTCBarData(PFMT5ChartBar bar) {
        this.timestamp = bar.getDatetime();
        this.open = (int)bar.getOpen();
        this.high = (int)bar.getHigh();
        this.low = (int)bar.getLow();
        this.close = (int)bar.getClose();
        this.vol = bar.getTick_volume();
    }
}
