/*
 * First step of the refresh path that getChartBars uses when the cache is current. When a
 * subscribed group arrives, it merges the group into the year histories and then asks for up to 30
 * cached histories, which QuoteRefreshBarsCallback turns into bars. The bars list and chart
 * callback held here are shared by the later steps.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.List;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.QuoteRecord;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.SymbolGroup;

class QuoteRefreshCallback implements QuoteHistoryCache.HistoryCallback {
    final List bars;
    final QuoteRecord record;
    final QuoteHistoryCache cache;
    final QuoteHistoryCache.ChartCallback callback;

    QuoteRefreshCallback(QuoteHistoryCache quoteHistoryCache, QuoteRecord quoteRecord, List list, QuoteHistoryCache.ChartCallback chartCallback) {
        this.cache = quoteHistoryCache;
        this.record = quoteRecord;
        this.bars = list;
        this.callback = chartCallback;
    }

    @Override
    public void onQuotesLoaded(SymbolGroup historyGroup, boolean complete) {
        QuoteHistoryCache.HistoryCallback.super.onQuotesLoaded(historyGroup, complete);
        this.cache.saveYearHistories(historyGroup.getName(), historyGroup.getItems(), false);
        this.cache.requestHistory(this.record.getSymbol(), new QuoteRefreshBarsCallback(this));
    }
}
