package app.model;

import market.QuoteMessage;

/**
 * ask and bid are float, holding about seven significant digits; bid <= ask is not enforced.
 */
public class Metric implements QuoteMessage {
    protected int symbolId;
    protected float ask;
    protected float bid;
    protected long time;

    public long getTime() { return time; }

    public void setAsk(float value) { this.ask = value; }
    public void setBid(float value) { this.bid = value; }
    public void setSymbolId(int value) { this.symbolId = value; }
    public void setTime(long value) { this.time = value; }

    // As an MT4 rate push: symbol index, time, bid and ask.
    @Override public double getAsk() { return ask; }
    @Override public double getBid() { return bid; }
    @Override public int getSymbolId() { return symbolId; }
    @Override public long getTimestamp() { return time; }
}
