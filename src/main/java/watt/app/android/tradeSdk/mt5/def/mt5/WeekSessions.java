/*
 * Collects a week's sessions in seven slots, each holding a list of quote sessions and a list of
 * trade sessions filled from a PacketBuffer. For each slot in order, parseFrom reads a count and
 * that many TradeSession records into quotes, then a second count and that many records into
 * trades. The constructor creates all fourteen lists, which parseFrom relies on when appending.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import java.util.ArrayList;
import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class WeekSessions {

    /**
     * Valid indexes are 0 to 6. getQuotes or getTrades with any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    ArrayList[] quotes = new ArrayList[7];
    ArrayList[] trades;

    public static WeekSessions read(PacketBuffer reader) throws Exception {
        WeekSessions r = new WeekSessions();
        r.parseFrom(reader);
        return r;
    }

    public WeekSessions() {
        for (int i = 0; i < 7; i++) {
            quotes[i] = new ArrayList();
        }
        trades = new ArrayList[7];
        for (int i = 0; i < 7; i++) {
            trades[i] = new ArrayList();
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up here.
     */
    public ArrayList getQuotes(int index) {
        return quotes[index];
    }


    public ArrayList getTrades(int index) {
        return trades[index];
    }


    /**
     * Appends to the existing lists, so parsing twice into one instance doubles the entries. A
     * count of zero or below reads no records for that list. A TradeSession length failure aborts
     * the parse, leaving the earlier slots already filled.
     */
    public void parseFrom(PacketBuffer reader) throws Exception {
        for (int k = 0; k < 7; k++) {
            int quotesLength = reader.readInt();
            for (int i = 0; i < quotesLength; i++) {
                TradeSession trade = TradeSession.read(reader);
                quotes[k].add(trade);
            }
            int tradesLength = reader.readInt();
            for (int i = 0; i < tradesLength; i++) {
                TradeSession trade = TradeSession.read(reader);
                trades[k].add(trade);
            }
        }
    }

}
