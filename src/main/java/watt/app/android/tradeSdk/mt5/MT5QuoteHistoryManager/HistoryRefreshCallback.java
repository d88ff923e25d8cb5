/*
 * Reacts to a history pushed through the subscription set up by getBars. The pushed quote
 * histories are merged into the year histories, and then up to 30 stored quote histories are
 * reloaded and passed to HistoryBarsCallback, which rebuilds the bars. Each call of onResult runs
 * this whole chain again.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.List;

class HistoryRefreshCallback implements QuoteHistoryManager.HistoryCallback {
   final QuoteHistoryManager owner;
   final AggregateBotEntity request;
   final List bars;
   final QuoteHistoryManager.BarCallback callback;

   HistoryRefreshCallback(QuoteHistoryManager owner, AggregateBotEntity request, List bars, QuoteHistoryManager.BarCallback callback) {
      this.owner = owner;
      this.request = request;
      this.bars = bars;
      this.callback = callback;
   }

   @Override
   public void onResult(HistoryResult result, boolean hasMore) {
      QuoteHistoryManager.HistoryCallback.super.onResult(result, hasMore);
      owner.saveYearHistories(result.getSymbol(), result.getHistories(), false);
      owner.fetchQuoteHistory(request.getSymbol(), new HistoryBarsCallback(this));
   }
}
