/*
 * One open-close window of a trading or quoting session, stored both as hour and minute pairs and
 * as two raw integers. Three static parse factories build it from MT4, MT5 and rate-based sources.
 * Only the MT5 factory derives the hour and minute fields itself; the other two copy them. The
 * meaning of the raw open and close values therefore depends on the factory that built the
 * instance.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;

import app.model.Rates;

import watt.app.android.tradeSdk.mt5.def.mt5.TradeSession;
import watt.app.mt4sdk.MT4Def;

public class TCSession implements Serializable
{
    protected short open_hour;
    protected short open_min;
    protected short close_hour;
    protected short close_min;
    /**
     * Raw source values: minutes since midnight for MT5, copied source fields for the other two
     * factories.
     */
    protected int   open;
    protected int   close;

    public static TCSession parse(MT4Def.MT4ConSession mt4ConSession)
    {
        TCSession tcSession = new TCSession();
        tcSession.open_hour = mt4ConSession.getOpen_hour();
        tcSession.open_min = mt4ConSession.getOpen_min();
        tcSession.close_hour = mt4ConSession.getClose_hour();
        tcSession.close_min = mt4ConSession.getClose_min();
        tcSession.open = mt4ConSession.getOpen();
        tcSession.close = mt4ConSession.getClose();
        return tcSession;
    }

    public static TCSession parse(TradeSession mt5TradeSession)
    {
        TCSession tcSession = new TCSession();
        // start and end are minutes since midnight
        tcSession.open_hour = (short) (mt5TradeSession.getStart() / 60);
        // Example: a start of 570 minutes gives hour 9 and minute 30, and an end of 1020 gives
        // hour 17 and minute 0, while open and close keep 570 and 1020.
        tcSession.open_min = (short) (mt5TradeSession.getStart() % 60);
        tcSession.close_hour = (short) (mt5TradeSession.getEnd() / 60);
        tcSession.close_min = (short) (mt5TradeSession.getEnd() % 60);
        tcSession.open = mt5TradeSession.getStart();
        tcSession.close = mt5TradeSession.getEnd();
        return tcSession;
    }

    public static TCSession parse(Rates pocketTrades)
    {
        TCSession tcSession = new TCSession();
        tcSession.open_hour = pocketTrades.getStartHour();
        tcSession.open_min = pocketTrades.getStartMinute();
        tcSession.close_hour = pocketTrades.getEndHour();
        tcSession.close_min = pocketTrades.getEndMinute();
        // Open and close take the rate record's flags and count, not values computed from the hour
        // and minute fields.
        tcSession.open = pocketTrades.getFlags();
        tcSession.close = pocketTrades.getCount();
        return tcSession;
    }

    public int getClose()
    {
        return close;
    }

    public short getClose_hour()
    {
        return close_hour;
    }

    public short getClose_min()
    {
        return close_min;
    }

    public int getOpen()
    {
        return open;
    }

    public short getOpen_hour()
    {
        return open_hour;
    }

    public short getOpen_min()
    {
        return open_min;
    }

    public void setClose(int close)
    {
        this.close = close;
    }

    public void setClose_hour(short close_hour)
    {
        this.close_hour = close_hour;
    }

    public void setClose_min(short close_min)
    {
        this.close_min = close_min;
    }

    public void setOpen(int open)
    {
        this.open = open;
    }

    public void setOpen_hour(short open_hour)
    {
        this.open_hour = open_hour;
    }

    public void setOpen_min(short open_min)
    {
        this.open_min = open_min;
    }
}
