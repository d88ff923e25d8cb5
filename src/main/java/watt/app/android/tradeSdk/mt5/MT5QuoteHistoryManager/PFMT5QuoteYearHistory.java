/*
 * Groups history blocks that fall in one UTC calendar year. The constructor derives the year's
 * first and last second from the first block's datetime. shouldUpdateWithQuoteHistory tests a
 * block against that inclusive range, and updateWithQuoteHistories merges new blocks in, keeping
 * one block per datetime and sorting the list newest first. getLatestBar reads the first block and
 * getEarliestBar the last, and both decode bars from the stored payload when a block's bar list is
 * empty.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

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
    private long startTime;
    private long endTime;
    private List<PFMT5QuoteHistory> quoteHistories;

    /**
     * Keeps the year of the first block's time and sets the other calendar fields to the year's
     * extremes, giving a range from the first second of the year to the last second before the
     * next year begins.
     */
    public PFMT5QuoteYearHistory(PFMT5QuoteHistory firstQuote) {
        super();
        this.quoteHistories = new ArrayList<>();
        Calendar calendarStartTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // getDatetime returns int seconds, and multiplying by 1000L produces long milliseconds
        // without int overflow.
        calendarStartTime.setTimeInMillis(firstQuote.getDatetime() * 1000L);
        calendarStartTime.set(Calendar.MONTH, Calendar.JANUARY);
        calendarStartTime.set(Calendar.DATE, 1);
        calendarStartTime.set(Calendar.HOUR_OF_DAY, 0);
        calendarStartTime.set(Calendar.MINUTE, 0);
        calendarStartTime.set(Calendar.SECOND, 0);
        calendarStartTime.set(Calendar.MILLISECOND, 0);
        long startTime = calendarStartTime.getTimeInMillis() / 1000L; // 本年度开始时间戳，精确到秒

        Calendar calendarEndTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendarEndTime.setTimeInMillis(firstQuote.getDatetime() * 1000L);
        calendarEndTime.set(Calendar.MONTH, Calendar.DECEMBER);
        calendarEndTime.set(Calendar.DATE, 31);
        calendarEndTime.set(Calendar.HOUR_OF_DAY, 23);
        calendarEndTime.set(Calendar.MINUTE, 59);
        calendarEndTime.set(Calendar.SECOND, 59);
        calendarEndTime.set(Calendar.MILLISECOND, 999);
        long endTime = calendarEndTime.getTimeInMillis() / 1000L; // 本年度结束时间戳，精确到秒

        this.setStartTime((int) startTime);
        this.setEndTime((int) endTime);

        this.quoteHistories.add(firstQuote);
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Takes the last block, which is the oldest once the list is sorted newest first, and returns
     * its first bar.
     */
    public PFMT5ChartBar getEarliestBar() {
        List<PFMT5ChartBar> bars;
        PFMT5QuoteHistory quoteHistory = this.quoteHistories.get(this.quoteHistories.size() - 1);
        // An empty list means the transient bars were lost or never decoded, so they are rebuilt
        // from barsData; a failure is only printed.
        if (quoteHistory.getBars().size() == 0) {
            try {
                quoteHistory.setBarsWithData(quoteHistory.getBarsData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bars = quoteHistory.getBars();
        return bars.get(0);
    }

    /**
     * Takes the first, newest block and returns its last bar, or null when decoding yields no
     * bars.
     */
    public PFMT5ChartBar getLatestBar() {
        List<PFMT5ChartBar> bars;
        PFMT5QuoteHistory quoteHistory = this.quoteHistories.get(0);
        if (quoteHistory.getBars().size() == 0) {
            try {
                quoteHistory.setBarsWithData(quoteHistory.getBarsData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bars = quoteHistory.getBars();
        return bars.size() > 0 ? bars.get(bars.size() - 1) : null;
    }

    public List<PFMT5QuoteHistory> getQuoteHistories() {
        return quoteHistories;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setQuoteHistories(ArrayList<PFMT5QuoteHistory> quoteHistories) {
        this.quoteHistories = quoteHistories;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean shouldUpdateWithQuoteHistory(PFMT5QuoteHistory quoteHistory) {
        // Inclusive at both ends, the same test updateWithQuoteHistories applies when filtering.
        if (this.startTime <= quoteHistory.getDatetime() && this.endTime >= quoteHistory.getDatetime()) {
            return true;
        }
        return false;
    }

    public void updateWithQuoteHistories(List<PFMT5QuoteHistory> quoteHistories) {
        // 使用hashmap保存并移除重复的数据
        Map<Integer, PFMT5QuoteHistory> quoteHistoriesMap = new HashMap<>();
        // Existing blocks go in first, so an incoming block with the same datetime replaces the
        // stored one; among incoming duplicates, the last one wins.
        for (PFMT5QuoteHistory qh : this.quoteHistories) {
            quoteHistoriesMap.put(qh.getDatetime(), qh);
        }
        for (PFMT5QuoteHistory qh : quoteHistories) {
            // Blocks outside this year are silently dropped.
            if (qh.getDatetime() >= this.startTime && qh.getDatetime() <= this.endTime) {
                quoteHistoriesMap.put(qh.getDatetime(), qh);
            }
        }
        Collection<PFMT5QuoteHistory> values = quoteHistoriesMap.values();
        ArrayList<PFMT5QuoteHistory> arr = new ArrayList<>(values);
        // newest first
        Collections.sort(arr, new Comparator<PFMT5QuoteHistory>() {
            @Override
            public int compare(PFMT5QuoteHistory a, PFMT5QuoteHistory b) {
                // Descending by datetime; equal datetimes cannot occur here, because the map keys
                // are unique.
                if (a.getDatetime() > b.getDatetime()) {
                    return -1;
                } else if (a.getDatetime() < b.getDatetime()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // arr is a separate copy, so clearing first loses nothing, and any holder of the list
        // returned by getQuoteHistories sees the merged result.
        this.quoteHistories.clear();
        this.quoteHistories.addAll(arr);
    }
}
