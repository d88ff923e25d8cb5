package tradehooks;

import java.util.List;

import mt5events.SymbolBarsEvent;
import watt.app.android.tradeSdk.mt5.def.MT5Dict;
import watt.app.android.tradeSdk.mt5.def.mt5.OrderInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolDetail;
import watt.app.android.tradeSdk.mt5.websocket.Mt5WebSocketClient;

/**
 * Events of the MT5 client (Mt5WebSocketClient.setListener), delivered on the main thread, and its
 * per-request callbacks.
 */
public interface TradeCallbacks {

    interface LoginCallback {
        void onLoginResult(Mt5WebSocketClient client, boolean success, String errorCode, String errorMessage);
    }

    /** Result of one trade request: the order and the deal or position it produced. */
    interface ResultCallback {
        void onResult(Mt5WebSocketClient client, boolean success, String errorCode, String errorMessage, SymbolDetail order, OrderInfo deal);
    }

    /** Bars of one symbol (today's chunk or a month of history). */
    interface QuoteCallback {
        void onQuoteEvent(Mt5WebSocketClient client, SymbolBarsEvent event);
    }

    interface ListCallback {
        void onListResult(Mt5WebSocketClient client, boolean success, String errorCode, String errorMessage, List records);
    }

    /** Deals (OrderInfo) of one order; null when none came in time. */
    interface DealsCallback {
        void onDealsLoaded(List deals);
    }

    void onStatusChanged(Mt5WebSocketClient client, MT5Dict.CLIENT_STATUS status);

    void onAccountChanged(Mt5WebSocketClient client);

    void onSymbolsUpdated(Mt5WebSocketClient client);

    void onOrderUpdated(Mt5WebSocketClient client, SymbolDetail order, OrderInfo deal);

    void onQuotesUpdated(Mt5WebSocketClient client, List quotes);

    void onPositionsUpdated(Mt5WebSocketClient client, List positions);

    void onDisconnected(Mt5WebSocketClient client);
}
