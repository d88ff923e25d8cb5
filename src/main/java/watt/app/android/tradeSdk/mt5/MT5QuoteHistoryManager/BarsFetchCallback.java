/*
 * Gathers the bar batches that fetchBars sends for a HistoryFetchCallback, gives the gathered list
 * to the caller's onDone on a final or last-local batch, and releases the symbol's retain count
 * once loading is complete.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.List;

class BarsFetchCallback implements QuoteHistoryManager.BarCallback {
   final HistoryFetchCallback parent;

   BarsFetchCallback(HistoryFetchCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onBars(List bars, boolean complete, boolean moreLocal, boolean moreRemote) {
      QuoteHistoryManager.BarCallback.super.onBars(bars, complete, moreLocal, moreRemote);

      for(int i = 0; i < bars.size(); ++i) {
         PFMT5ChartBar bar = (PFMT5ChartBar)bars.get(i);
         // Each batch goes in front of the bars already gathered, and every later batch from
         // fetchBars holds only older bars, so the list stays oldest-first.
         parent.bars.add(i, bar);
      }

      if (complete || !moreLocal) {
         HistoryFetchCallback fetchCallback = parent;
         QuoteHistoryManager.BarCallback callback = fetchCallback.callback;
         if (callback != null) {
            callback.onDone(fetchCallback.bars, complete, moreLocal || moreRemote);
         }
         // The shared list is emptied right after onDone returns, so a callback that keeps the
         // bars must copy them.
         fetchCallback.bars.clear();
      }

      if (complete) {
         HistoryFetchCallback fetchCallback = parent;
         fetchCallback.owner.release(fetchCallback.request.getSymbol(), fetchCallback.request.getTimeframe());
      }

   }
}
