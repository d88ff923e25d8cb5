/*
 * Hands a FetchTask's results to its callback on sharedExecutor; complete means at least the
 * requested count was found.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.List;

class FetchResultTask implements Runnable {
    final List results;
    final FetchTask task;

    FetchResultTask(FetchTask fetchTask, List list) {
        this.task = fetchTask;
        this.results = list;
    }

    @Override
    public void run() {
        task.callback.onBarsLoaded(results, results.size() >= task.count);
    }
}
