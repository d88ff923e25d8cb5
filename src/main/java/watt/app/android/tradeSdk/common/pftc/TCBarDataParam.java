/*
 * Parameters for a bar history query: symbol, period, start timestamp and bar count. It is filled
 * from either of two request types, or from setters after the empty constructor.
 * toManagerBarDataParam turns it into a QuoteRecord for the history manager.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;

import app.model.BarRequest;

import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.QuoteRecord;
import watt.app.mt4sdk.MT4Def;

public class TCBarDataParam implements Serializable
{
    protected String symbol;
    protected int period;
    protected long timestamp;
    protected int count;

    /**
     * Leaves symbol null and the numbers zero; set every field before converting.
     */
    public TCBarDataParam()
    {
    }

    /**
     * Copies the fields of a bar request.
     */
    public TCBarDataParam(BarRequest request)
    {
        this.symbol = request.getName();
        this.period = request.getPeriod();
        this.timestamp = request.getTimestamp();
        this.count = request.getCount();
    }

    /**
     * Field-for-field copy of an MT4 bar request, in the same order as the other copying
     * constructor.
     */
    public TCBarDataParam(MT4Def.MT4BarDataParam mt4BarDataParam)
    {
        this.symbol = mt4BarDataParam.getSymbol();
        this.period = mt4BarDataParam.getPeriod();
        this.timestamp = mt4BarDataParam.getTimestamp();
        this.count = mt4BarDataParam.getCount();
    }

    public int getCount()
    {
        return count;
    }

    public int getPeriod()
    {
        return period;
    }

    public String getSymbol()
    {
        return symbol;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setPeriod(int period)
    {
        this.period = period;
    }

    public void setSymbol(String symbol)
    {
        this.symbol = symbol;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * Builds a new record on each call; the period travels in the record's digits field, and the
     * timestamp goes to its datetime field.
     */
    public QuoteRecord toManagerBarDataParam()
    {
        QuoteRecord quoteRecord = new QuoteRecord();
        quoteRecord.setSymbol(this.symbol);
        quoteRecord.setDigits(this.period);
        quoteRecord.setDatetime(this.timestamp);
        quoteRecord.setCount(this.count);
        return quoteRecord;
    }
}
