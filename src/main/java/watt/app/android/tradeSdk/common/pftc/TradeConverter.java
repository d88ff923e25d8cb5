/*
 * Static helpers that translate volumes, order, position and command types, trade modes, reason
 * codes, fill flags and session tables from source encodings into the values used by TCTradeRecord
 * and TCSessions. Each switch-based mapping returns its input unchanged for unlisted codes, so
 * unknown values pass through instead of failing. The three session converters share one shape:
 * they build one TCSessions per input entry, or per weekday, and fill its quote and trade arrays
 * through TCSession.parse.
 */
package watt.app.android.tradeSdk.common.pftc;

import app.model.RateSeries;

import watt.app.android.tradeSdk.mt5.def.mt5.TradeSession;
import watt.app.android.tradeSdk.mt5.def.mt5.WeekSessions;
import watt.app.mt4sdk.MT4Def;

public class TradeConverter {
    // raw volume is in 1e-8 lot units, the result in hundredths of a lot
    public static int toLots(long volume) {
        // Example: 150000000 becomes 1.5 lots, then 150. Results round to the nearest hundredth,
        // so 149999999 also gives 150.
        return (int)Math.round(volume * 1.0 / 100000000 * 100.0);
    }

    /**
     * Inverse of toLots, from hundredths of a lot back to raw units; 150 gives 150000000.
     */
    public static long toVolume(long lots) {
        return Math.round(lots * 1.0 / 100.0 * 100000000);
    }

    /**
     * Codes 2 and 3 become 6 and 7; every other code, including 0 and 1, passes through.
     */
    public static int toMt4OrderType(int type) {
        switch (type) {
            case 2:
                return 6;
            case 3:
                return 7;
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return type;
        }
    }

    /**
     * Every listed case and the default return the input, so the result always equals the
     * argument.
     */
    public static int toMt5OrderType(int type) {
        switch (type) {
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return type;
        }
    }

    /**
     * Like toMt5OrderType, this returns its argument for every input.
     */
    public static int toMt4PositionType(int type) {
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return type;
        }
    }

    /**
     * Swaps codes 1 and 2 and passes every other code through unchanged.
     */
    public static int toMt5PositionType(int type) {
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return type;
        }
    }

    /**
     * Only 0 gives 1; any other value, such as 1 or 5, gives 0.
     */
    public static int invertFlag(int flag) { return (flag == 0) ? 1 : 0; }

    /**
     * Many codes share one result (2, 3 and 4 all give 1, and 32 to 37 all give 3), so the mapping
     * cannot be reversed; 0 and unlisted codes pass through.
     */
    public static int toMt4CommandType(int type) {
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            case 32:
                return 3;
            case 33:
                return 3;
            case 34:
                return 3;
            case 35:
                return 3;
            case 36:
                return 3;
            case 37:
                return 3;
            case 5:
                return 0;
            case 64:
                return 4;
            default:
                return type;
        }
    }

    /**
     * Bids become quote sessions and asks become trade sessions. Output order and length follow
     * the input, so an empty input gives an empty array.
     */
    public static TCSessions[] toSessionsFromArray(RateSeries[] sessions) {
        TCSessions[] tcSessions = new TCSessions[sessions.length];
        for (int i = 0; i < sessions.length; i++) {
            TCSessions tcSession = new TCSessions();
            TCSession[] quote = new TCSession[sessions[i].getBids().length];
            for (int j = 0; j < sessions[i].getBids().length; j++) {
                quote[j] = TCSession.parse(sessions[i].getBids()[j]);
            }
            tcSession.setQuote(quote);
            TCSession[] trade = new TCSession[sessions[i].getAsks().length];
            for (int j = 0; j < sessions[i].getAsks().length; j++) {
                trade[j] = TCSession.parse(sessions[i].getAsks()[j]);
            }
            tcSession.setTrade(trade);
            tcSessions[i] = tcSession;
        }
        return tcSessions;
    }

    /**
     * Same shape as toSessionsFromArray, reading each MT4Def.MT4ConSessions entry's quote and
     * trade arrays.
     */
    public static TCSessions[] toSessionsFromMt4(MT4Def.MT4ConSessions[] sessions) {
        TCSessions[] tcSessions = new TCSessions[sessions.length];
        for (int i = 0; i < sessions.length; i++) {
            TCSessions tcSession = new TCSessions();
            TCSession[] quote = new TCSession[sessions[i].getQuote().length];
            for (int j = 0; j < sessions[i].getQuote().length; j++) {
                quote[j] = TCSession.parse(sessions[i].getQuote()[j]);
            }
            tcSession.setQuote(quote);
            TCSession[] trade = new TCSession[sessions[i].getTrade().length];
            for (int j = 0; j < sessions[i].getTrade().length; j++) {
                trade[j] = TCSession.parse(sessions[i].getTrade()[j]);
            }
            tcSession.setTrade(trade);
            tcSessions[i] = tcSession;
        }
        return tcSessions;
    }

    // one entry per day of the week
    public static TCSessions[] toSessionsFromMt5(WeekSessions sessions) {
        // Index i goes straight to getQuotes and getTrades, so the source must answer for indexes
        // 0 to 6; each list item is cast to TradeSession.
        TCSessions[] tcSessions = new TCSessions[7];
        for (int i = 0; i < 7; i++) {
            TCSessions tcSession = new TCSessions();
            TCSession[] quote = new TCSession[sessions.getQuotes(i).size()];
            for (int j = 0; j < sessions.getQuotes(i).size(); j++) {
                quote[j] = TCSession.parse((TradeSession) sessions.getQuotes(i).get(j));
            }
            tcSession.setQuote(quote);
            TCSession[] trade = new TCSession[sessions.getTrades(i).size()];
            for (int j = 0; j < sessions.getTrades(i).size(); j++) {
                trade[j] = TCSession.parse((TradeSession) sessions.getTrades(i).get(j));
            }
            tcSession.setTrade(trade);
            tcSessions[i] = tcSession;
        }
        return tcSessions;
    }

    /**
     * Modes 1, 2 and 4 collapse to 2, mode 3 gives 1, and 0 stays 0.
     */
    public static int toMt4TradeMode(int mode) {
        switch (mode) {
            case 3:
                return 1;
            case 1:
                return 2;
            case 2:
                return 2;
            case 4:
                return 2;
            case 0:
                return 0;
            default:
                return mode;
        }
    }

    /**
     * Several source codes share a result: 5 and 6 give 2, 2 and 9 give 1, and 1, 7 and 8 give 0;
     * 3 and 4 keep their values.
     */
    public static int toMt4ReasonCode(int reason) {
        switch (reason) {
            case 6:
                return 2;
            case 5:
                return 2;
            case 3:
                return 3;
            case 2:
                return 1;
            case 9:
                return 1;
            case 4:
                return 4;
            case 1:
                return 0;
            case 7:
                return 0;
            case 8:
                return 0;
            default:
                return reason;
        }
    }

    /**
     * Fill mode of a request from a symbol's allowed fill flags: fill-or-kill (0) when bit 1 is
     * set, else immediate-or-cancel (1) when bit 2 is set, else return (2).
     */
    public static int toFillMode(int fillFlags) {
        // Checks run in order, so flags 3 (both bits) yield 0 and flags 2 yield 1; flags 0 or 4
        // yield 2.
        if ((fillFlags & 1) != 0) return 0;
        if ((fillFlags & 2) != 0) return 1;
        return 2;
    }
}
