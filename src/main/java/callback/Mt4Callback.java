package callback;

import app.model.Account;
import app.model.AccountInfo;
import app.model.BarReply;
import app.model.Deal;
import app.model.Holding;
import app.model.Metric;
import watt.app.android.tradeSdk.mt4.websocket.MT4Lib;

/**
 * Pushes of an MT4 session once pumping has started (see MT4Lib.dispatch). The first argument is
 * the session only for onDisconnected; the other pushes pass null.
 */
public interface Mt4Callback {

    void onBarsReceived(MT4Lib lib, BarReply bars);

    void onSymbolGroups(MT4Lib lib, AccountInfo groups);

    void onQuotes(MT4Lib lib, Metric[] quotes);

    void onSymbolUpdates(MT4Lib lib, Holding[] symbols);

    void onOrderUpdates(MT4Lib lib, Deal[] updates);

    void onTradeResponse(MT4Lib lib, Account response);

    void onDisconnected(MT4Lib lib);
}
