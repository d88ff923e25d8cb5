package app.model;

import market.QuoteMessage;

/**
 * high and low are float, holding about seven significant digits; low <= high is not enforced.
 */
public class Metric implements QuoteMessage {
    protected int count;
    protected float high;
    protected float low;
    protected long time;

    public float getHigh() { return high; }
    public float getLow() { return low; }
    public int getCount() { return count; }
    public long getTime() { return time; }

    public void setHigh(float value) { this.high = value; }
    public void setLow(float value) { this.low = value; }
    public void setCount(int value) { this.count = value; }
    public void setTime(long value) { this.time = value; }

    // As an MT4 rate push: symbol index, time, bid (low) and ask (high).
    @Override public double getAsk() { return high; }
    @Override public double getBid() { return low; }
    @Override public int getSymbolId() { return count; }
    @Override public long getTimestamp() { return time; }
}
