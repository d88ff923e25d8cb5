/*
 * Extends TradeService with callbacks for quote events and trade events, plus a query for the
 * current client status.
 */
package app.model;

import events.TradeEvents;
import watt.app.android.tradeSdk.common.pftc.TradeService;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;

public interface TradeCallback extends TradeService {
    void onQuote(TradeEvents.QuoteEvent quoteEvent);

    void onTrade(TradeEvents tradeEvents);

    MT4Dict.CLIENT_STATUS getClientStatus();
}
