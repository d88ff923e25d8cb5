package watt.app.android.tradeSdk.mt5.websocket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import watt.app.android.tradeSdk.common.pftc.BarDataCallback;
import watt.app.android.tradeSdk.common.pftc.TCBarData;
import watt.app.android.tradeSdk.common.pftc.TCBarDataParam;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.PFMT5ChartBar;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.QuoteHistoryCache;

/**
 * ChartCallback implementation for loading bar data
 * Handles chart callbacks and aggregates bar data
 * 
 */
class BarLoader implements QuoteHistoryCache.ChartCallback {
    /**
     * This collects every bar for one request across repeated cache callbacks; each delivery
     * carries the full sorted set so far.
     */
    final Mt5WebSocketClient owner;  // Owner client instance
    final List results;  // List to store results
    final BarDataCallback callback;  // Callback to receive data
    final TCBarDataParam param;  // Original bar data parameters

    // Constructor initializes with owner and callback parameters
    BarLoader(Mt5WebSocketClient owner, List results, BarDataCallback callback, TCBarDataParam param) {
        this.owner = owner;
        this.results = results;
        this.callback = callback;
        this.param = param;
    }

    // Handles chart bars update from cache
    @Override
    public void onChartBarsUpdated(List bars, boolean updated, boolean hasMore) {
        QuoteHistoryCache.ChartCallback.super.onChartBarsUpdated(bars, updated, hasMore);
        
        // Convert PFMT5ChartBar to TCBarData
        if (bars.size() > 0) {
            // Add new bars to results
            Iterator iterator = bars.iterator();
            while (iterator.hasNext()) {
                PFMT5ChartBar bar = (PFMT5ChartBar) iterator.next();
                this.results.add(new TCBarData(bar));
            }
            
            // Sort by timestamp to maintain order
            this.results.sort(Comparator.comparingLong(TCBarData::getTimestamp));
        }

        // An empty batch that is not an update is not reported. The copy keeps later batches from
        // changing data that has already been posted.
        if(this.callback != null && (!bars.isEmpty() || updated)) {
            List data = new ArrayList(this.results);
            Mt5WebSocketClient.mainHandler.post(() -> {
                callback.onBarData(owner, param, data, updated, hasMore);
            });
        }
    }

}
