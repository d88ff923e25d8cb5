/*
 * Holds one serializable price bar: open, high, low and close as long integers, plus a datetime,
 * spread, tick volume and volume. The copy constructor lets a decoder keep mutating a single
 * running bar and store independent snapshots of it.
 */
package watt.app.android.tradeSdk.MT5QuoteHistoryManager;

import java.io.Serializable;

public class PFMT5ChartBar implements Serializable {
    private long close;
    /**
     * Seconds since the epoch: the decoder in PFMT5QuoteHistory steps it by 60 for each one-minute
     * bar.
     */
    private long datetime;
    private long high;
    private long low;
    private long open;
    private int spread;
    private long tick_volume;
    private long volume;

    public PFMT5ChartBar(){

    }

    /**
     * Copies every field, so a bar stored by PFMT5QuoteHistory.setBarsWithData is not changed when
     * the decoder later mutates its running bar.
     */
    public PFMT5ChartBar(PFMT5ChartBar e)
    {
        datetime = e.datetime;
        open = e.open;
        high = e.high;
        low = e.low;
        close = e.close;
        tick_volume = e.tick_volume;
        spread = e.spread;
        volume = e.volume;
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

    public void setClose(long close) {
        this.close = close;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setHigh(long high) {
        this.high = high;
    }

    public void setLow(long low) {
        this.low = low;
    }

    public void setOpen(long open) {
        this.open = open;
    }

    public void setSpread(int spread) {
        this.spread = spread;
    }

    public void setTick_volume(long tick_volume) {
        this.tick_volume = tick_volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }
}
