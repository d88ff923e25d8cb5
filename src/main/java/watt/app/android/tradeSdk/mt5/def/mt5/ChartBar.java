/*
 * Holds one price bar as plain long and int values and copies it into the manager-side
 * PFMT5ChartBar. QuoteHistory builds these while decoding: it keeps one working bar that it keeps
 * changing, and copies it through the copy constructor each time it emits a bar.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import java.io.Serializable;

import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.PFMT5ChartBar;

public class ChartBar implements Serializable {
    /**
     * Seconds, as QuoteHistory uses it: one-minute runs add 60 and the day start is found with
     * modulo 86400.
     */
    private long datetime;
    private long open;
    private long high;
    private long low;
    private long close;
    private long tick_volume;
    private int spread;
    private long volume;

    public ChartBar() {
    }

    /**
     * Copies each field so that a stored bar no longer changes when the source bar is changed
     * again.
     */
    public ChartBar(ChartBar b) {
        datetime = b.datetime;
        open = b.open;
        high = b.high;
        low = b.low;
        close = b.close;
        tick_volume = b.tick_volume;
        spread = b.spread;
        volume = b.volume;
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

    /** 轉為管理器物件 */
    public PFMT5ChartBar toManagerChartBar(){
        // All eight fields are copied one to one, with no scaling.
        PFMT5ChartBar def = new PFMT5ChartBar();
        def.setDatetime(datetime);
        def.setOpen(open);
        def.setHigh(high);
        def.setLow(low);
        def.setClose(close);
        def.setTick_volume(tick_volume);
        def.setSpread(spread);
        def.setVolume(volume);
        return def;
    }
}
