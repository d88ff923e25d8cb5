/*
 * Runs on a fetchExecutor thread and collects up to count cached quote histories for a symbol that
 * are older than time, or of any age when time is 0. It walks the cached years from the last in
 * the start-time-sorted list back to the first, and takes the histories within each year in list
 * order. It decodes bars as needed and passes the result to FetchResultTask on sharedExecutor.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.ArrayList;
import java.util.List;

class FetchTask implements Runnable {
    final int count;
    final String symbol;
    final long time;
    final QuoteHistoryCache cache;
    final QuoteHistoryCache.HistoryCallback callback;

    FetchTask(QuoteHistoryCache quoteHistoryCache, String symbol, long time, int count, QuoteHistoryCache.HistoryCallback quoteCallback) {
        this.cache = quoteHistoryCache;
        this.symbol = symbol;
        this.time = time;
        this.count = count;
        this.callback = quoteCallback;
    }

    @Override
    public void run() {
        List quoteList = new ArrayList();
        // The list is copied, so changes to the cached list during the walk do not alter this
        // loop.
        List yearHistories = new ArrayList(this.cache.getYearHistories(symbol));
        for (int i = yearHistories.size() - 1; i >= 0; i--) {
            PFMT5QuoteYearHistory quoteYearHistory = (PFMT5QuoteYearHistory) yearHistories.get(i);
            for (int j = 0; j < quoteYearHistory.getQuoteHistories().size(); j++) {
                PFMT5QuoteHistory quoteHistory = quoteYearHistory.getQuoteHistories().get(j);
                if (this.time == 0 || quoteHistory.getDatetime() < this.time) {
                    // Bars are decoded from getBarsData only while the bar list is empty, under
                    // the history's own lock. A decode failure is printed, and the history is
                    // still returned.
                    synchronized (quoteHistory) {
                        if (quoteHistory.getBars().size() == 0) {
                            try {
                                quoteHistory.setBarsWithData(quoteHistory.getBarsData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    quoteList.add(quoteHistory);
                    if (quoteList.size() == this.count) {
                        break;
                    }
                }
            }
            if (quoteList.size() == this.count) {
                break;
            }
        }
        if (callback != null) {
            // With a null callback the collected list is discarded.
            QuoteHistoryCache.sharedExecutor.submit(new FetchResultTask(this, quoteList));
        }
    }
}
