/*
 * Gathers the chunks that fetchChartBars delivers for a CacheFillCallback into that callback's
 * shared bars list. It passes the whole list to the chart callback once the fetch ends.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.List;

class CacheFillChartCallback implements QuoteHistoryCache.ChartCallback {
    final CacheFillCallback fill;

    CacheFillChartCallback(CacheFillCallback cacheFillCallback) {
        this.fill = cacheFillCallback;
    }

    @Override
    public void onChartBars(List quoteHistories, boolean fetchAll, boolean hasMoreRecent, boolean hasMoreOlder) {
        QuoteHistoryCache.ChartCallback.super.onChartBars(quoteHistories, fetchAll, hasMoreRecent, hasMoreOlder);
        for (int i = 0; i < quoteHistories.size(); i++) {
            // Inserting at i puts each chunk before the bars already held: held [c,d] plus chunk
            // [a,b] gives [a,b,c,d].
            fill.bars.add(i, (PFMT5ChartBar) quoteHistories.get(i));
        }
        if (fetchAll || !hasMoreRecent) {
            if (fill.callback != null) {
                fill.callback.onChartBarsUpdated(fill.bars, fetchAll, hasMoreRecent || hasMoreOlder);
            }
            fill.bars.clear();
        }
        // A final delivery drops this symbol's in-memory bars and years, so the next read reloads
        // them from disk.
        if (fetchAll) {
            fill.cache.clearBarsForPeriod(fill.record.getSymbol(), fill.record.getDigits());
            fill.cache.clearYearHistories(fill.record.getSymbol());
        }
    }
}
