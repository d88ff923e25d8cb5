/*
 * Groups the history blocks that fall in one UTC calendar year, with startTime and endTime set to
 * the year's first and last second. The constructor derives the year from its first block.
 * shouldUpdateWithQuoteHistory tests whether another block belongs to that year.
 * updateWithQuoteHistories merges blocks by datetime and keeps the list newest first. getLatestBar
 * and getEarliestBar read the two ends of that list and decode a block's packed bars on demand
 * when its bar list is empty.
 */
package watt.app.android.tradeSdk.MT5QuoteHistoryManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class PFMT5QuoteYearHistory implements Serializable {
    private long endTime;
    private List<PFMT5QuoteHistory> quoteHistories = new ArrayList<>(); // 数据需要按时间倒序排序
    private long startTime;

    public PFMT5QuoteYearHistory(PFMT5QuoteHistory h)
    {
        // The block's epoch seconds are moved back to January 1, 00:00:00.000 UTC of the same year
        // to give startSecond.
        Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        startCal.setTimeInMillis(((long) h.getDatetime()) * 1000);
        startCal.set(Calendar.MONTH, 0);
        startCal.set(Calendar.DAY_OF_MONTH, 1);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);
        long startSecond = startCal.getTimeInMillis() / 1000;

        // endCal refers to the same object as startCal, so startSecond must be read before these
        // calls overwrite the fields; the result is December 31, 23:59:59 of that year.
        Calendar endCal = startCal;
        endCal.set(Calendar.MONTH, 11);
        endCal.set(Calendar.DAY_OF_MONTH, 31);
        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.MINUTE, 59);
        endCal.set(Calendar.SECOND, 59);
        endCal.set(Calendar.MILLISECOND, 999);
        long endSecond = endCal.getTimeInMillis() / 1000;

        this.startTime = (int) startSecond;
        this.endTime = (int) endSecond;

        this.quoteHistories.add(h);
    }

    public PFMT5ChartBar getEarliestBar ()
    {
        // The oldest block is last in the newest-first list. Unlike getLatestBar, this method
        // throws if the block still has no bars after the decode attempt.
        PFMT5QuoteHistory h = this.quoteHistories.get(this.quoteHistories.size() - 1);
        if (h.getBars().size() == 0) {
            try {
                h.setBarsWithData(h.getBarsData());
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        return h.getBars().get(0);
    }

    public long getEndTime() {
        return this.endTime;
    }

    public PFMT5ChartBar getLatestBar() {
        // The newest block is first; the method returns its last bar, or null when decoding leaves
        // the block empty.
        PFMT5QuoteHistory h = this.quoteHistories.get(0);
        if (h.getBars().size() == 0) {
            try {
                h.setBarsWithData(h.getBarsData());
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        if (h.getBars().size() > 0) {
            return h.getBars().get(h.getBars().size()-1);
        }
        return null;
    }

    public List<PFMT5QuoteHistory> getQuoteHistories() {
        return this.quoteHistories;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public void setQuoteHistories(ArrayList<PFMT5QuoteHistory> quoteHistories) {
        this.quoteHistories = quoteHistories;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean shouldUpdateWithQuoteHistory(PFMT5QuoteHistory h)
    {
        // Both bounds are inclusive, matching the checks in updateWithQuoteHistories.
        return this.startTime <= ((long) h.getDatetime()) && this.endTime >= ((long) h.getDatetime());
    }

    public void updateWithQuoteHistories(List<PFMT5QuoteHistory> histories)
    {
        // Keyed by block datetime, so an incoming block replaces an existing block with the same
        // datetime, while incoming blocks outside the year are skipped.
        Map<Integer, PFMT5QuoteHistory> map = new HashMap<>();
        for (PFMT5QuoteHistory history : this.quoteHistories) {
            map.put(history.getDatetime(), history);
        }
        for (PFMT5QuoteHistory history : histories) {
            if (history.getDatetime() < this.startTime) continue;
            if (history.getDatetime() > this.endTime) continue;
            map.put(history.getDatetime(), history);
        }
        Collection<PFMT5QuoteHistory> col = map.values();
        List<PFMT5QuoteHistory> al = new ArrayList<>(col);
        // Sorted descending by datetime, so index 0 is the newest block, as getLatestBar and
        // getEarliestBar expect.
        Collections.sort(al, new Comparator<PFMT5QuoteHistory>() {
            @Override
            public int compare(PFMT5QuoteHistory o1, PFMT5QuoteHistory o2) {
                if (o1.getDatetime() > o2.getDatetime()) {
                    return -1;
                }
                if (o1.getDatetime() < o2.getDatetime()) {
                    return 1;
                }
                return 0;
            }
        });
        // Clearing and refilling keeps the same list object, so a list obtained earlier from
        // getQuoteHistories sees the merged result.
        this.quoteHistories.clear();
        this.quoteHistories.addAll(al);
    }

}
