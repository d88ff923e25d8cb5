/*
 * Models one session window as open and close hour and minute values plus raw open and close
 * values. Instances come from two static parse factories: one copies an MT4 session field by
 * field, and the other derives hours and minutes from an MT5 session's minute counts. Setters
 * allow edits afterwards.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;

import watt.app.android.tradeSdk.websocketmt5.type.TradeSession;
import watt.app.mt4sdk.MT4Def;

public class PFTCSession implements Serializable {

    protected short open_hour;
    protected short open_min;
    protected short close_hour;
    protected short close_min;
    protected int open;
    protected int close;

    public int getClose() {
        return close;
    }

    public short getClose_hour() {
        return close_hour;
    }

    public short getClose_min() {
        return close_min;
    }

    public int getOpen() {
        return open;
    }

    public short getOpen_hour() {
        return open_hour;
    }

    public short getOpen_min() {
        return open_min;
    }

    public void setClose(int close) {
        this.close = close;
    }

    public void setClose_hour(short close_hour) {
        this.close_hour = close_hour;
    }

    public void setClose_min(short close_min) {
        this.close_min = close_min;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setOpen_hour(short open_hour) {
        this.open_hour = open_hour;
    }

    public void setOpen_min(short open_min) {
        this.open_min = open_min;
    }

    /**
     * Copies all six values from the MT4 session unchanged, so open and close carry whatever units
     * MT4 supplies. A null argument throws NullPointerException.
     */
    public static PFTCSession parse(MT4Def.MT4ConSession ConSession) {
        PFTCSession Session = new PFTCSession();
        Session.setOpen_hour(ConSession.getOpen_hour());
        Session.setOpen_min(ConSession.getOpen_min());
        Session.setClose_hour(ConSession.getClose_hour());
        Session.setClose_min(ConSession.getClose_min());
        Session.setOpen(ConSession.getOpen());
        Session.setClose(ConSession.getClose());
        return Session;
    }

    // MT5 session times are minutes since midnight
    public static PFTCSession parse(TradeSession tradeSession) {
        PFTCSession Session = new PFTCSession();
        // Integer division and remainder split the minute count. For example, open 570 gives hour
        // 9 and minute 30, and close 1440 gives hour 24 and minute 0.
        Session.setOpen_hour((short)(tradeSession.getOpen() / 60));
        Session.setOpen_min((short)(tradeSession.getOpen() % 60));
        Session.setClose_hour((short)(tradeSession.getClose() / 60));
        Session.setClose_min((short)(tradeSession.getClose() % 60));
        // The raw minute counts are also kept in open and close, so on this path those two fields
        // are minutes since midnight.
        Session.setOpen(tradeSession.getOpen());
        Session.setClose(tradeSession.getClose());
        return Session;
    }
}
