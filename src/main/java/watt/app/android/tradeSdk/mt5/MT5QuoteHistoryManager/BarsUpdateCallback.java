/*
 * Does for a subscription refresh what BarsFetchCallback does for a fresh fetch. It gathers
 * fetchBars batches into the HistoryRefreshCallback reached through its HistoryBarsCallback
 * parent, reports them through onDone, and releases the symbol once loading completes.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.List;

class BarsUpdateCallback implements QuoteHistoryManager.BarCallback {
   final HistoryBarsCallback parent;

   BarsUpdateCallback(HistoryBarsCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onBars(List bars, boolean complete, boolean moreLocal, boolean moreRemote) {
      QuoteHistoryManager.BarCallback.super.onBars(bars, complete, moreLocal, moreRemote);

      for(int i = 0; i < bars.size(); ++i) {
         PFMT5ChartBar bar = (PFMT5ChartBar)bars.get(i);
         // Front insertion keeps the gathered list oldest-first, because each later batch only
         // holds bars older than those already gathered.
         parent.parent.bars.add(i, bar);
      }

      if (complete || !moreLocal) {
         HistoryRefreshCallback refreshCallback = parent.parent;
         QuoteHistoryManager.BarCallback callback = refreshCallback.callback;
         if (callback != null) {
            callback.onDone(refreshCallback.bars, complete, moreLocal || moreRemote);
         }
         parent.parent.bars.clear();
      }

      if (complete) {
         HistoryRefreshCallback refreshCallback = parent.parent;
         // The retain taken in getBars is undone only on a complete batch.
         refreshCallback.owner.release(refreshCallback.request.getSymbol(), parent.parent.request.getTimeframe());
      }

   }
}
