package watt.app.android.tradeSdk.common.pftc;

import java.util.List;

/**
 * Closed orders of a history request (TCTradeRecord), or the error code name and message.
 */
public interface HistoryTradesCallback {
    void onHistory(Object client, boolean success, String errorCode, String errorMessage, List records);
}
