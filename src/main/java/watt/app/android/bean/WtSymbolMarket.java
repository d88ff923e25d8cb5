/*
 * Holds the live market state of one symbol: current and previous quote, yesterday's close,
 * today's open, high and low, and display colors derived from them. setCurrentQuote shifts the old
 * quote into preQuote, then recomputes tick colors and the change against yesterday's close;
 * setYesterdayClosePrice recomputes the change too, so either may arrive first. A quote's server
 * time is also anchored to the device clock so getLiveServerNowSec can extrapolate it. Color
 * getters resolve the stored resource ids through ThemeUtils on each call.
 */
package watt.app.android.bean;

import android.os.SystemClock;

import com.pelrivio.R;

import java.util.HashMap;
import java.util.Map;

import app.chart.TimeFormatter;
import watt.app.android.utils.ThemeUtils;

/**
 * 商品实时行情的容器,同时包含: 开,高,低,昨收等商品数据.
 */
public class WtSymbolMarket extends BaseBean {
    private double yesterdayClosePrice;
    private WtQuote currentQuote;
    private WtQuote preQuote;
    private double change;
    private double changePercent;
    /**
     * Server time in seconds of the anchoring quote, and the elapsedRealtime reading taken when it
     * was stored; 0 means no anchor yet.
     */
    private long liveQuoteSec = 0l;
    private long liveQuoteElapsedMs = 0l;
    private long yesterdayKUpdateTime = 0l;
    private boolean requestedYesterdayK = false;
    private double currentHigh;
    private double currentLow;
    private double currentOpen;
    /**
     * An anchor older than this, 120,000 ms, is treated as stale.
     */
    private static final long LIVE_QUOTE_TIMEOUT_MS = 2 * 60 * 1000;

    private int askColorResId = R.color.global_text_1;
    private int bidColorResId = R.color.global_text_1;

    private int percentColorResId = R.color.global_text_1;

    /**
     * change is bid minus yesterday's close and changePercent is a fraction, not times 100: close
     * 100 and bid 102 give change 2 and 0.02. A zero close gives 0 for both, avoiding division by
     * zero, and the percent color falls back to neutral.
     */
    private void updateChanges() {
        if (this.yesterdayClosePrice != 0) {
            this.change = this.getCurrentQuote().getBid() - this.yesterdayClosePrice;
            this.changePercent = change / this.yesterdayClosePrice;
        } else {
            this.change = 0;
            this.changePercent = 0;
        }
        if (this.getChangePercent() == 0) {
            percentColorResId = R.color.global_text_1;
        } else if (this.getChangePercent() > 0) {
            percentColorResId = R.color.global_raise;
        } else {
            percentColorResId = R.color.global_down;
        }

    }

    /**
     * Colors each side by tick direction against the previous quote. A zero previous price, or an
     * equal one, leaves that side's color unchanged, so the last direction persists.
     */
    private void updateQutoesColor() {
        if (preQuote != null) {

            // 先比较Ask , 再比较Bid
            if (preQuote.getAsk() != 0) {
                if (preQuote.getAsk() < currentQuote.getAsk()) {
                    askColorResId = R.color.global_raise;
                } else if (preQuote.getAsk() > currentQuote.getAsk()) {
                    askColorResId = R.color.global_down;
                }
            }

            if (preQuote.getBid() != 0) {
                if (preQuote.getBid() < currentQuote.getBid()) {
                    bidColorResId = R.color.global_raise;
                } else if (preQuote.getBid() > currentQuote.getBid()) {
                    bidColorResId = R.color.global_down;
                }
            }
        }
    }

    public int getAskColor() {
        return ThemeUtils.getColorByResource(askColorResId);
    }

    public int getBidColor() {
        return ThemeUtils.getColorByResource(bidColorResId);
    }

    public double getChange() {
        return change;
    }

    public double getChangePercent() {
        return changePercent;
    }

    public double getCurrentHigh() {
        return currentHigh;
    }

    public double getCurrentLow() {
        return currentLow;
    }

    public double getCurrentOpen() {
        return currentOpen;
    }

    public WtQuote getCurrentQuote() {
        // Created lazily so callers never get null; after any call hasQuote returns true even if
        // no quote was ever set.
        if (currentQuote == null) {
            currentQuote = new WtQuote();
        }
        return currentQuote;
    }

    /** 根据最近一次实时报价推算的服务器当前时间(秒), 超过两分钟未更新则返回0. */
    public long getLiveServerNowSec() {
        // elapsedRealtime is monotonic, so changes to the wall clock don't shift the result.
        // Example: anchor 1000 s and 30,500 ms elapsed give 1030; with no anchor or past 120,000
        // ms the result is 0.
        long elapsed = SystemClock.elapsedRealtime() - liveQuoteElapsedMs;
        boolean live = liveQuoteSec > 0 && elapsed >= 0 && elapsed <= LIVE_QUOTE_TIMEOUT_MS;
        return live ? liveQuoteSec + elapsed / 1000 : 0;
    }

    public int getPercentColor() {
        return ThemeUtils.getColorByResource(percentColorResId);
    }

    public double getYesterdayClosePrice() {
        return yesterdayClosePrice;
    }

    public long getYesterdayKUpdateTime() {
        return yesterdayKUpdateTime;
    }

    public boolean hasCurrentHighLow() {
        // Zero stands for not yet received, so all three must be set.
        return currentOpen != 0 && currentHigh != 0 && currentLow != 0;
    }

    public boolean hasQuote() {
        return currentQuote != null;
    }

    public boolean isRequestedYesterdayK() {
        return requestedYesterdayK;
    }

    /**
     * Quotes are nested as their own maps and left out when null; colors and the live time anchor
     * are not included.
     */
    public Map<String, Object> serializeToFlutterMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("yesterdayClosePrice", getYesterdayClosePrice());
        map.put("change", getChange());
        map.put("changePercent", getChangePercent());
        map.put("currentOpen", getCurrentOpen());
        map.put("currentHigh", getCurrentHigh());
        map.put("currentLow", getCurrentLow());
        map.put("yesterdayKUpdateTime", getYesterdayKUpdateTime());
        map.put("requestedYesterdayK", isRequestedYesterdayK());
        if (currentQuote != null) {
            map.put("currentQuote", currentQuote.serializeToFlutterMap());
        }
        if (preQuote != null) {
            map.put("preQuote", preQuote.serializeToFlutterMap());
        }
        return map;
    }

    public void setCurrentHigh(double currentHigh) {
        this.currentHigh = currentHigh;
    }

    public void setCurrentLow(double currentLow) {
        this.currentLow = currentLow;
    }

    public void setCurrentOpen(double currentOpen) {
        this.currentOpen = currentOpen;
    }

    public void setCurrentQuote(WtQuote currentQuote) {
        // preQuote is taken before the assignment, since the color comparison reads both quotes.
        this.preQuote = this.currentQuote;
        this.currentQuote = currentQuote;
        long oldTimestamp = this.preQuote == null ? 0 : this.preQuote.getTimestamp();
        long newTimestamp = currentQuote == null ? 0 : currentQuote.getTimestamp();
        // The anchor moves only when TimeFormatter.isAfterDeadline accepts the old and new
        // timestamps against the current anchor; otherwise the earlier anchor keeps extrapolating.
        if (TimeFormatter.isAfterDeadline(oldTimestamp, newTimestamp, liveQuoteSec)) {
            liveQuoteSec = newTimestamp;
            liveQuoteElapsedMs = SystemClock.elapsedRealtime();
        }
        // Both updates read the new currentQuote, so they must run after the assignment above.
        updateQutoesColor();
        updateChanges();
    }

    public void setRequestedYesterdayK(boolean requestedYesterdayK) {
        this.requestedYesterdayK = requestedYesterdayK;
    }

    public void setYesterdayClosePrice(double yesterdayClosePrice, long yesterdayKUpdateTime) {
        this.yesterdayClosePrice = yesterdayClosePrice;
        this.yesterdayKUpdateTime = yesterdayKUpdateTime;
        updateChanges();
    }
}
