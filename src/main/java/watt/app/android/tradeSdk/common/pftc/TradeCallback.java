package watt.app.android.tradeSdk.common.pftc;

import java.util.List;

/**
 * Result of a trade request: success, the error code name and its message on failure, and the
 * orders the server returned (TCTradeRecord). client is the trading client that ran it.
 */
public interface TradeCallback {
    void onResult(Object client, boolean success, String errorCode, String errorMessage, List records);
}
