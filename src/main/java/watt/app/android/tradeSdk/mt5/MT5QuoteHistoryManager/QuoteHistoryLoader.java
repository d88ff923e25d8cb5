/*
 * Runs on the load executor and reads up to count stored quote histories for one symbol, starting
 * from the latest year history and skipping entries at or after time. The walk runs over a copy of
 * the year list while the owner's cacheLock is held. Afterwards, outside that lock, it decodes bar
 * data for any history that has no bars yet. The list then goes to the shared single-thread
 * delivery executor as a ListDeliveryTask.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class QuoteHistoryLoader implements Runnable {
   final QuoteHistoryManager owner;
   final String symbol;
   final long time;
   final int count;
   final QuoteHistoryManager.HistoryCallback callback;

   QuoteHistoryLoader(QuoteHistoryManager quoteHistoryManager, String symbol, long time, int count, QuoteHistoryManager.HistoryCallback callback) {
      this.owner = quoteHistoryManager;
      this.symbol = symbol;
      this.time = time;
      this.count = count;
      this.callback = callback;
   }

   @Override
   public void run() {
      ArrayList result = new ArrayList();
      synchronized(owner.cacheLock) {
         // Years are kept in ascending start-time order, so starting at the last index begins with
         // the latest year.
         List yearHistories = new ArrayList(owner.yearHistories(symbol));
         int yearIndex = yearHistories.size() - 1;

         // Walk year histories from the newest, collecting quote histories older than the given time
         outer:
         while(yearIndex >= 0) {
            PFMT5QuoteYearHistory yearHistory = (PFMT5QuoteYearHistory)yearHistories.get(yearIndex);
            int index = 0;

            while(true) {
               if(index < yearHistory.getQuoteHistories().size()) {
                  PFMT5QuoteHistory quoteHistory = (PFMT5QuoteHistory)yearHistory.getQuoteHistories().get(index);
                  // A time of 0 disables the limit; otherwise entries at or after time are
                  // skipped, which lets fetchBars page back to older data.
                  if(time != 0L && quoteHistory.getDatetime() >= time) {
                     ++index;
                     continue;
                  }
                  result.add(quoteHistory);
                  // Collection stops as soon as count entries are gathered; with a count of 0 or
                  // less the size never matches, so every eligible entry is taken.
                  if(result.size() != count) {
                     ++index;
                     continue;
                  }
               }

               // Reached when a year's list is used up or when the count is met; only the second
               // case ends the walk, the first moves to the previous year.
               if(result.size() == count) {
                  break;
               }
               --yearIndex;
               continue outer;
            }

            break;
         }
      }

      Iterator iterator = result.iterator();

      while(iterator.hasNext()) {
         PFMT5QuoteHistory quoteHistory = (PFMT5QuoteHistory)iterator.next();
         // Each history is locked on its own while its bars are decoded, so two loaders never
         // decode the same one at once; a decode failure is only printed and the history stays in
         // the result.
         synchronized(quoteHistory) {
            if(quoteHistory.getBars().size() == 0) {
               try {
                  quoteHistory.setBarsWithData(quoteHistory.getBarsData());
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
      }

      if(callback != null) {
         // Without a callback the decoding still runs but nothing is delivered.
         QuoteHistoryManager.deliveryExecutor.submit(new ListDeliveryTask(this, result));
      }

   }
}
