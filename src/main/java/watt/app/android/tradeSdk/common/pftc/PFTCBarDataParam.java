/*
 * Describes a bar history request (symbol, period, start timestamp and bar count) and converts it
 * into the history manager's BarDataParam. It can be built empty and filled through setters, or
 * copied from an MT4 request.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;

import watt.app.android.tradeSdk.MT5QuoteHistoryManager.BarDataParam;
import watt.app.mt4sdk.MT4Def;

public class PFTCBarDataParam implements Serializable {

    protected String symbol;

    protected int period;

    protected long timestamp;

    protected int count;

    public int getCount() {
        return count;
    }

    public int getPeriod() {
        return period;
    }

    public String getSymbol() {
        return symbol;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Builds a new BarDataParam on every call and copies all four fields into it, so later changes
     * to this object do not reach a param that was already returned.
     */
    public BarDataParam toManagerBarDataParam() {
        BarDataParam param = new BarDataParam();
        param.setSymbol(symbol);
        param.setPeriod(period);
        param.setTimestamp(timestamp);
        param.setCount(count);
        return param;
    }

    /**
     * Leaves symbol null and the numeric fields at 0 until the setters run. toManagerBarDataParam
     * passes those defaults through unchanged.
     */
    public PFTCBarDataParam() {}

    /**
     * Copies the four request fields one to one, and a null dataParam throws NullPointerException.
     */
    public PFTCBarDataParam(MT4Def.MT4BarDataParam dataParam) {
        this.symbol = dataParam.getSymbol();
        this.period = dataParam.getPeriod();
        this.timestamp = dataParam.getTimestamp();
        this.count = dataParam.getCount();
    }
}
