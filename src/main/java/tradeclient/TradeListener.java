package tradeclient;

import java.util.List;

import app.model.AccountInfo;
import app.model.Deal;
import app.model.Holding;
import app.model.Metric;
import app.model.SymbolInfo;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;

/**
 * Events of a trading client, delivered on the main thread, and the per-request callbacks.
 */
public interface TradeListener {

    /** records: the raw orders (app.model.Position) of the result. */
    interface OrderCallback {
        void onResult(TradeClient client, boolean success, String errorCode, String errorMessage, List records);
    }

    /** One chunk of bars (app.model.Bar) for request; finished on the last, empty chunk. */
    interface BarRequestCallback {
        void onBars(TradeClient client, SymbolInfo request, List bars, boolean finished);
    }

    interface LoginCallback {
        void onLogin(TradeClient client, boolean success, String errorCode, String errorMessage);
    }

    interface HistoryCallback {
        void onHistory(TradeClient client, boolean success, String errorCode, String errorMessage, List records);
    }

    void onStatusChanged(TradeClient client, MT4Dict.CLIENT_STATUS status);

    void onSymbolGroupsChanged(TradeClient client, AccountInfo groups);

    void onSymbolsChanged(TradeClient client, List<Holding> updates);

    void onQuotesChanged(TradeClient client, List<Metric> quotes);

    void onOrdersChanged(TradeClient client, List<Deal> updates);

    void onConnectionLost(TradeClient client);
}
