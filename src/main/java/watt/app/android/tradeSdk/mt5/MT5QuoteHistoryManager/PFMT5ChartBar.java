/*
 * Mutable OHLC bar with long-integer prices, a time in seconds, tick volume, volume and spread.
 * PFMT5QuoteHistory decodes every bar into one reused working instance and stores a copy after
 * each bar, so the copy constructor is what keeps stored bars independent of later decoding.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.io.Serializable;

public class PFMT5ChartBar implements Serializable {
    private long open;
    private long high;
    private long low;
    private long close;
    private long volume;
    /**
     * Time in seconds; run records step it by 60 per bar and PFMT5QuoteHistory truncates the first
     * bar's value to a day start with modulo 86400.
     */
    private long datetime;

    private long tick_volume;
    private int spread;

    public PFMT5ChartBar() {
    }

    /**
     * Copies all eight fields, so the decoder can keep changing its working bar without altering
     * bars already added to a list.
     */
    public PFMT5ChartBar(PFMT5ChartBar bar) {
        datetime = bar.datetime;
        open = bar.open;
        high = bar.high;
        low = bar.low;
        close = bar.close;
        tick_volume = bar.tick_volume;
        spread = bar.spread;
        volume = bar.volume;
    }

    public long getClose() {
        return close;
    }

    public long getDatetime() {
        return datetime;
    }

    public long getHigh() {
        return high;
    }

    public long getLow() {
        return low;
    }

    public long getOpen() {
        return open;
    }

    public int getSpread() {
        return spread;
    }

    public long getTick_volume() {
        return tick_volume;
    }

    public long getVolume() {
        return volume;
    }

    public void setClose( long close) {
        this.close = close;
    }

    public void setDatetime( long datetime) {
        this.datetime = datetime;
    }

    public void setHigh( long high) {
        this.high = high;
    }

    public void setLow( long low) {
        this.low = low;
    }

    public void setOpen( long open) {
        this.open = open;
    }

    public void setSpread(int spread) {
        this.spread = spread;
    }

    public void setTick_volume( long tick_volume) {
        this.tick_volume = tick_volume;
    }

    public void setVolume( long volume) {
        this.volume = volume;
    }
}
