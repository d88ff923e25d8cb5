/*
 * Handles the response that getChartBars queues when needsRefresh reports stale data. It stores
 * the received histories both as year files and as period bars, then reads chart bars back through
 * fetchChartBars. The bars list is shared with CacheFillChartCallback, which gathers the delivered
 * chunks.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.List;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.QuoteRecord;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.SymbolGroup;

class CacheFillCallback implements QuoteHistoryCache.HistoryCallback {
    final List bars;
    final QuoteRecord record;
    final QuoteHistoryCache cache;
    final QuoteHistoryCache.ChartCallback callback;

    CacheFillCallback(QuoteHistoryCache quoteHistoryCache, QuoteRecord quoteRecord, List list, QuoteHistoryCache.ChartCallback chartCallback) {
        this.cache = quoteHistoryCache;
        this.record = quoteRecord;
        this.bars = list;
        this.callback = chartCallback;
    }

    @Override
    public void onQuotesLoaded(SymbolGroup historyGroup, boolean complete) {
        QuoteHistoryCache.HistoryCallback.super.onQuotesLoaded(historyGroup, complete);
        this.cache.saveYearHistories(historyGroup.getName(), historyGroup.getItems(), false);
        // record.getDigits() serves as the period key, both here and in fetchChartBars.
        this.cache.saveBars(historyGroup.getItems(), historyGroup.getName(), this.record.getDigits(), false);
        // This runs only after both saves, so fetchChartBars reads the bars just written.
        this.cache.fetchChartBars(this.record, true, true, new CacheFillChartCallback(this));
    }
}
