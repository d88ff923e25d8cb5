package mt5listener;

import java.util.List;

import mt5events.SymbolBarsEvent;
import watt.app.android.tradeSdk.mt5.def.MT5Dict;
import watt.app.android.tradeSdk.mt5.def.mt5.AccountDetails;
import watt.app.android.tradeSdk.mt5.def.mt5.OrderInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolDetail;
import watt.app.android.tradeSdk.mt5.def.mt5.TradeAccount;
import watt.app.android.tradeSdk.mt5.def.mt5.TradeRecord;
import watt.app.android.tradeSdk.mt5.websocket.WsMt5Client;

/**
 * Events of the MT5 client (WsMt5Client), delivered on the main thread, and its per-request
 * callbacks.
 */
public interface TradeListener {

    /** Result of a login or of a reconnect. */
    interface LoginCallback {
        void onLoginResult(WsMt5Client client, boolean success, String errorCode, String errorMessage);
    }

    /** deals: the OrderInfo records of the requested period. */
    interface DealHistoryCallback {
        void onDealHistory(WsMt5Client client, boolean success, String errorCode, String errorMessage, List deals);
    }

    /** Result of a trade request: the order and, when one was made, its deal. */
    interface RequestCallback {
        void onRequestResult(WsMt5Client client, boolean success, String errorCode, String errorMessage, SymbolDetail order, OrderInfo deal);
    }

    /** Bars of one symbol (today's chunk or a month of history). */
    interface ResultCallback {
        void onResult(WsMt5Client client, SymbolBarsEvent result);
    }

    /** deals: the cached deals of one order, or null when none arrived. */
    interface QueryCallback {
        void onDeals(List deals);
    }

    /** Balance, credit or leverage changed. */
    void onAccountChanged(WsMt5Client client);

    /** Ticks (TradeRecord, spread applied). */
    void onQuotes(WsMt5Client client, List<TradeRecord> quotes);

    /** Day statistics of symbols (open, high, low, previous close). */
    void onQuoteStateReceived(WsMt5Client client, List<TradeAccount> quotes);

    void onSymbolListReceived(WsMt5Client client, AccountDetails list);

    /** The active session closed. */
    void onDisconnected(WsMt5Client client);

    void onStatusChange(WsMt5Client client, MT5Dict.CLIENT_STATUS status);

    void onMt5OrderNotify(WsMt5Client client, SymbolDetail order, OrderInfo deal);

    void onMt5SymbolUpdate(WsMt5Client client);
}
