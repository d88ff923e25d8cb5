package watt.app.android.tradeSdk.mt4.websocket;

import java.util.List;

import app.model.AccountInfo;
import app.model.Metric;
import app.model.BarRequest;
import watt.app.android.tradeSdk.common.pftc.TCSymbol;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.mt4.def.MT4Dict;

/**
 * Events of the MT4 client, delivered on the main thread, and its per-request callbacks.
 */
public interface Mt4Listener {

    /** records: the raw orders (app.model.Position) of the result. */
    interface OrderCallback {
        void onResult(Mt4TCClient client, boolean success, String errorCode, String errorMessage, List records);
    }

    /** One chunk of bars (app.model.Bar) for request; finished on the last, empty chunk. */
    interface BarRequestCallback {
        void onBars(Mt4TCClient client, BarRequest request, List bars, boolean finished);
    }

    /** Result of a login or of a reconnect. */
    interface ReconnectCallback {
        void onLogin(Mt4TCClient client, boolean success, String errorCode, String errorMessage);
    }

    interface HistoryCallback {
        void onHistory(Mt4TCClient client, boolean success, String errorCode, String errorMessage, List records);
    }

    void onStatusChange(Mt4TCClient client, MT4Dict.CLIENT_STATUS status);

    void onConGroupUpdate(Mt4TCClient client, AccountInfo groups);

    void onSymbolUpdate(Mt4TCClient client, List<TCSymbol> symbols);

    void onQuotes(Mt4TCClient client, List<Metric> quotes);

    void onOrderNotifyReceived(Mt4TCClient client, List<TCTradeRecord> orders);

    void onDisconnected(Mt4TCClient client);
}
