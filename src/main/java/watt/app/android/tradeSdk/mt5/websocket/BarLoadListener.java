/*
 * Gathers the chart bars that the quote-history cache reports for one chart request, converts each
 * to TCBarData, keeps the list sorted by timestamp and hands a copy to the caller's
 * BarDataCallback on the main thread. WsMt5Client.requestChart makes one listener per request
 * around a synchronized list, so every update adds to the same list and each callback sees all
 * bars so far.
 */
package watt.app.android.tradeSdk.mt5.websocket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import watt.app.android.tradeSdk.common.pftc.BarDataCallback;
import watt.app.android.tradeSdk.common.pftc.TCBarData;
import watt.app.android.tradeSdk.common.pftc.TCBarDataParam;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.PFMT5ChartBar;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.QuoteHistoryCache.ChartCallback;

class BarLoadListener implements ChartCallback {

    final WsMt5Client client;
    final List records;
    final BarDataCallback callback;
    final TCBarDataParam param;

    BarLoadListener(WsMt5Client client, List records, BarDataCallback callback, TCBarDataParam param) {
        this.client = client;
        this.records = records;
        this.callback = callback;
        this.param = param;
    }

    @Override
    public void onChartBarsUpdated(List data, boolean flush, boolean past) {
        ChartCallback.super.onChartBarsUpdated(data, flush, past);
        if (data.size() > 0) {
            for (Object bar : data) {
                PFMT5ChartBar chartBar = (PFMT5ChartBar) bar;
                TCBarData barData = new TCBarData(chartBar);
                records.add(barData);
            }
            records.sort(Comparator.comparingLong(TCBarData::getTimestamp));
        }

        // Posting a copy keeps the callback's list fixed while later updates keep adding; an empty
        // update is still reported when flush is set.
        if (callback != null && (data.size() > 0 || flush)) {
            List barList = new ArrayList(records);
            WsMt5Client.mainHandler.post(() ->
                    callback.onBarData(client, param, barList, flush, past));
        }
    }
}
