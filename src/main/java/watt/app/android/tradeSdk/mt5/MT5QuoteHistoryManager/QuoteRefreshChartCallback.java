/*
 * Final step of the refresh path. It gathers each chunk that fetchChartBars delivers into the
 * shared bars list of the QuoteRefreshCallback.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.List;

class QuoteRefreshChartCallback implements QuoteHistoryCache.ChartCallback {
    final QuoteRefreshBarsCallback barsCallback;

    QuoteRefreshChartCallback(QuoteRefreshBarsCallback quoteRefreshBarsCallback) {
        this.barsCallback = quoteRefreshBarsCallback;
    }

    @Override
    public void onChartBars(List quoteHistories, boolean fetchAll, boolean hasMoreRecent, boolean hasMoreOlder) {
        QuoteHistoryCache.ChartCallback.super.onChartBars(quoteHistories, fetchAll, hasMoreRecent, hasMoreOlder);
        for (int i = 0; i < quoteHistories.size(); i++) {
            // Inserting at i puts each chunk before the bars already held, so older chunks end up
            // first.
            barsCallback.refresh.bars.add(i, (PFMT5ChartBar) quoteHistories.get(i));
        }
        // The list is sent once the first flag is set or no more recent data is pending, and is
        // then emptied for the next round.
        if (fetchAll || !hasMoreRecent) {
            if (barsCallback.refresh.callback != null) {
                barsCallback.refresh.callback.onChartBarsUpdated(barsCallback.refresh.bars, fetchAll, hasMoreRecent || hasMoreOlder);
            }
            barsCallback.refresh.bars.clear();
        }
        // On the final delivery, this drops the period's bars and the symbol's years from memory,
        // so later reads reload them from disk.
        if (fetchAll) {
            barsCallback.refresh.cache.clearBarsForPeriod(barsCallback.refresh.record.getSymbol(), barsCallback.refresh.record.getDigits());
            barsCallback.refresh.cache.clearYearHistories(barsCallback.refresh.record.getSymbol());
        }
    }
}
