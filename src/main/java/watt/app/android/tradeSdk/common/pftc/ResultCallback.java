/*
 * Reports whether a service call failed, with a parameter string and a message.
 */
package watt.app.android.tradeSdk.common.pftc;

public interface ResultCallback {
    void onResult(TradeService tradeService, boolean isError, String param, String message);
}
