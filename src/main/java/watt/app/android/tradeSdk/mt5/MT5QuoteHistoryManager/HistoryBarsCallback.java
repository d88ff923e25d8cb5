/*
 * Receives the stored quote histories loaded after a subscription push, rebuilds and merges bars
 * of the requested timeframe from them, then reads bars back through fetchBars into a
 * BarsUpdateCallback.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.List;

class HistoryBarsCallback implements QuoteHistoryManager.HistoryCallback {
   final HistoryRefreshCallback parent;

   HistoryBarsCallback(HistoryRefreshCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onBars(List histories, boolean hasMore) {
      QuoteHistoryManager.HistoryCallback.super.onBars(histories, hasMore);
      parent.owner.saveBars(histories, parent.request.getSymbol(), parent.request.getTimeframe(), false);
      parent.owner.fetchBars(parent.request, true, true, new BarsUpdateCallback(this));
   }
}
