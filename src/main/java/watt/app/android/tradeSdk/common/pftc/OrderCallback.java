/*
 * Receives the outcome of an order request, with its id, error text and records.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.util.List;

public interface OrderCallback {
    void onOrderResult(TradeService tradeService, boolean isSuccess, String orderId, String errMsg, List records);
}
