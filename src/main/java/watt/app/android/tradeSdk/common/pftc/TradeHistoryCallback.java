/*
 * Receives a history request's trades, a time string, or an error message.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.util.List;

public interface TradeHistoryCallback {
    void onHistoryResult(TradeService tradeService, boolean isError, String nowTime, String errMsg, List trades);
}
