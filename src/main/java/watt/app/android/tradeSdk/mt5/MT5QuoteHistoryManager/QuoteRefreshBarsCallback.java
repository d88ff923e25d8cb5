/*
 * Second step of the refresh path. It takes the cached histories that FetchTask returns and saves
 * them as period bars merged with the existing ones. It then reads chart bars through
 * fetchChartBars into QuoteRefreshChartCallback.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.List;

class QuoteRefreshBarsCallback implements QuoteHistoryCache.HistoryCallback {
    final QuoteRefreshCallback refresh;

    QuoteRefreshBarsCallback(QuoteRefreshCallback quoteRefreshCallback) {
        this.refresh = quoteRefreshCallback;
    }

    @Override
    public void onBarsLoaded(List quoteHistories, boolean complete) {
        QuoteHistoryCache.HistoryCallback.super.onBarsLoaded(quoteHistories, complete);
        this.refresh.cache.saveBars(quoteHistories, this.refresh.record.getSymbol(), this.refresh.record.getDigits(), false);
        this.refresh.cache.fetchChartBars(this.refresh.record, true, true, new QuoteRefreshChartCallback(this));
    }
}
