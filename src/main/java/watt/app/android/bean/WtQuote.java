/*
 * Holds one price quote (ask, bid, symbol id, timestamp), filled either with zeros or from a
 * QuoteMessage, and turns it into a String-keyed map whose keys match the field names.
 */
package watt.app.android.bean;

import java.util.HashMap;
import java.util.Map;

import market.QuoteMessage;

public class WtQuote extends BaseBean{
    private double ask;
    private double bid;
    private int symbolId;
    private long timestamp;

    /**
     * Every field starts at zero, so a quote that is never set reads as symbol 0 with 0 bid and 0
     * ask.
     */
    public WtQuote() {
        this.ask = 0;
        this.bid = 0;
        this.symbolId = 0;
        this.timestamp = 0;
    }

    public WtQuote(QuoteMessage message) {
        this.ask = message.getAsk();
        this.bid = message.getBid();
        this.symbolId = message.getSymbolId();
        this.timestamp = message.getTimestamp();
    }

    public double getAsk() {
        return ask;
    }

    public double getBid() {
        return bid;
    }

    public int getSymbolId() {
        return symbolId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Builds a new map on each call, so callers can change it without touching this quote; the
     * int, long and doubles are autoboxed to Integer, Long and Double, and HashMap keeps no key
     * order.
     */
    public Map<String, Object> serializeToFlutterMap() {
        final Map<String, Object> map = new HashMap<>();
        map.put("symbolId", getSymbolId());
        map.put("timestamp", getTimestamp());
        map.put("bid", getBid());
        map.put("ask", getAsk());
        return map;
    }

    public void setAsk(double ask) {
        this.ask = ask;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

    public void setSymbolId(int symbolId) {
        this.symbolId = symbolId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
