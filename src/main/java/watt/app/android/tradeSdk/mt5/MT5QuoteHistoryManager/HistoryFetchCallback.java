/*
 * Handles the server's answer to the fresh history request made by getBars. It stores the returned
 * quote histories both as year histories and as bars of the requested timeframe. It then starts
 * fetchBars, and BarsFetchCallback gathers the resulting batches into the shared bars list for the
 * caller.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.List;

class HistoryFetchCallback implements QuoteHistoryManager.HistoryCallback {
   final QuoteHistoryManager owner;
   final AggregateBotEntity request;
   final List bars;
   final QuoteHistoryManager.BarCallback callback;

   HistoryFetchCallback(QuoteHistoryManager owner, AggregateBotEntity request, List bars, QuoteHistoryManager.BarCallback callback) {
      this.owner = owner;
      this.request = request;
      this.bars = bars;
      this.callback = callback;
   }

   @Override
   public void onResult(HistoryResult result, boolean hasMore) {
      QuoteHistoryManager.HistoryCallback.super.onResult(result, hasMore);
      owner.saveYearHistories(result.getSymbol(), result.getHistories(), false);
      owner.saveBars(result.getHistories(), result.getSymbol(), request.getTimeframe(), false);
      owner.fetchBars(this.request, true, true, new BarsFetchCallback(this));
   }
}
