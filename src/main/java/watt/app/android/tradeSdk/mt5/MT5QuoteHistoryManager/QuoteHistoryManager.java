/*
 * Caches quote histories and chart bars per symbol, both in memory and as serialized files under
 * the data folder, and answers bar requests from that cache, the local files and the server in
 * turn. getBars retains the symbol and then takes one of three paths: it queues a server request,
 * subscribes for pushes, or calls fetchBars. fetchBars pages backwards through cached bars, stored
 * quote histories and remote history until the count is met. Server requests are queued per
 * symbol, and only the head of each queue is in flight. cacheLock guards the caches and retain
 * counts, requestLock guards the queues, and init must run first.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class QuoteHistoryManager {
    /**
     * Shared by every instance and created once by init. It has a single named thread, so loader
     * results submitted here are handed over one at a time, in submit order.
     */
    static ExecutorService deliveryExecutor;
    /**
     * Static, so each init call replaces the executor for every instance; QuoteHistoryLoader jobs
     * run on it.
     */
    private static ExecutorService loadExecutor;
    /**
     * Supplies the folder prefix and suffix and the server hour offset; set by init.
     */
    private HistoryParams params;
    /**
     * Source of server history answers and pushes; set by init.
     */
    private QuoteSubscriber subscriber;
    private String dataDir;
    /**
     * Each list is kept in ascending start-time order by loadYearHistories and saveYearHistories;
     * guarded by cacheLock.
     */
    private Map yearHistoriesBySymbol = new HashMap();//k=symbol, v=List<PFMT5QuoteYearHistory>
    /**
     * The inner key is the timeframe as a decimal string, so 60 is stored under "60"; guarded by
     * cacheLock.
     */
    private Map barCacheBySymbol = new HashMap();//k=symbol, v=Map<String, List<PFMT5ChartBar>>
    /**
     * For each symbol, the callback at index i in pendingCallbacks belongs to the request at index
     * i here. Element 0 is the request currently sent to the server. Guarded by requestLock.
     */
    private Map pendingRequests = new HashMap();//k=symbol, v=List<HistoryRequest>
    private Map pendingCallbacks = new HashMap();//k=symbol, v=List<HistoryCallback>
    /**
     * Retain counts taken by getBars; when release brings a symbol to zero, its cached data leaves
     * memory.
     */
    private final Map openCounts = new HashMap();//k=symbol, v=Integer
    /**
     * Guards both caches and openCounts; package-visible because QuoteHistoryLoader takes it while
     * walking year histories.
     */
    final Object cacheLock = new Object();
    private final Object requestLock = new Object();

    /**
     * Reads every bar file of the symbol on first use. loadBarCache always stores a map, so the
     * result is never null. The callers here hold cacheLock, since the map itself is not
     * synchronized.
     */
    private Map barCacheFor(String symbol) {
        Map barCache = (Map)this.barCacheBySymbol.get(symbol);
        if(barCache == null) {
            this.loadBarCache(symbol);
            barCache = (Map)this.barCacheBySymbol.get(symbol);
        }

        return barCache;
    }

    /**
     * Returns the last whole second of the UTC month that contains the given epoch seconds. It
     * moves one month ahead, sets the first day at midnight, steps back one millisecond and
     * truncates to seconds. The day is set after the month is added, so a time on the 31st still
     * lands on the first of the next month and steps back into its own month.
     */
    private long monthEnd(long seconds) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTimeInMillis() / 1000L;
    }

    /**
     * Returns midnight UTC on the first day of the month that contains the given epoch seconds.
     */
    private long monthStart(long seconds) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000L;
    }

    /**
     * Sets the day of week to the calendar's first day of week plus six and the time to
     * 23:59:59.999, then truncates to seconds. The Calendar gets only a time zone, so week
     * boundaries here and in weekStart follow the default locale's first day of week.
     */
    private long weekEnd(long seconds) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + 6);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis() / 1000L;
    }

    /**
     * Returns midnight UTC on the calendar's first day of the week that contains the time.
     */
    private long weekStart(long seconds) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000L;
    }

    /**
     * Returns the live cached list, loading it from disk on first use. It is never null, because
     * loadYearHistories always stores a list. Callers that change or iterate it hold cacheLock, as
     * saveYearHistories does.
     */
    final List yearHistories(String symbol) {
        synchronized(this.cacheLock) {
            List histories = (List)this.yearHistoriesBySymbol.get(symbol);
            if(histories == null) {
                this.loadYearHistories(symbol);
                histories = (List)this.yearHistoriesBySymbol.get(symbol);
            }

            return histories;
        }
    }

    /**
     * Returns the path either way; the folder is created only when create is true.
     */
    private String quoteHistoryDir(boolean create) {
        String dir = this.dataDir + File.separator + "QuoteHistory";
        File file = new File(dir);
        if(!file.exists() && create) {
            file.mkdirs();
        }

        return dir;
    }

    /**
     * The layout is dataDir/QuoteHistory/<dirPrefix>_<dirSuffix>/<symbol>, so each prefix and
     * suffix pair from HistoryParams keeps separate files.
     */
    private String symbolDir(String symbol, boolean create) {
        String dir = this.quoteHistoryDir(create);
        String accountDir = String.valueOf(this.params.getDirPrefix()) + "_" + this.params.getDirSuffix();
        dir = dir + File.separator + accountDir + File.separator + symbol;
        File file = new File(dir);
        if(!file.exists() && create) {
            file.mkdirs();
        }

        return dir;
    }

    /**
     * Year files are named by the UTC year of the year history's start time plus ".dat". When
     * create is set and the file is missing, an empty file is made; a failure there is only
     * printed.
     */
    private String yearFile(String symbol, PFMT5QuoteYearHistory yearHistory, boolean create) {
        String symbolDir = this.symbolDir(symbol, true);
        Date date = new Date(yearHistory.getStartTime() * 1000L);
        DateFormat dateFormat = new SimpleDateFormat("yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String format = dateFormat.format(date);
        String path = symbolDir + File.separator + format + ".dat";
        File file = new File(path);
        if(!file.exists() && create) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Lists every plain file in the symbol folder. The Bar subfolder is a directory and is left
     * out, so bar files never reach the year-history load. A missing folder gives an empty list.
     */
    private List yearFilePaths(String symbol) {
        ArrayList pathList = new ArrayList();
        String dirPath = this.symbolDir(symbol, false);
        File dir = new File(dirPath);
        if(dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if(files != null) {
                int length = files.length;

                for(int i = 0; i < length; ++i) {
                    File file = files[i];
                    if(!file.isDirectory()) {
                        pathList.add(file.getAbsolutePath());
                    }
                }
            }
        }

        return pathList;
    }

    /**
     * Builds the timeframe map from every file in the symbol's Bar folder, keyed by the leading
     * part of each file name. Empty lists are left out, and files that fail to read are printed
     * and skipped. The map is stored even when empty, so barCacheFor does not read the folder
     * again on every call.
     */
    private void loadBarCache(String symbol) {
        HashMap tfValues = new HashMap();
        Iterator iterator = this.barFilePaths(symbol).iterator();
        while(iterator.hasNext()) {
            String path = (String)iterator.next();
            try (FileInputStream fis = new FileInputStream(path)) {
                ObjectInputStream ois = new ObjectInputStream(fis);
                List<PFMT5ChartBar> arr = (List)ois.readObject();
                ois.close();
                if(arr != null && !arr.isEmpty()) {
                    String fileName = (new File(path)).getName();
                    String tf = fileName.substring(0, fileName.lastIndexOf(46));
                    tfValues.put(tf, arr);
                }
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }

        }
        this.barCacheBySymbol.put(symbol, tfValues);
    }

    /**
     * Reads only the file for one timeframe and stores its bars under that timeframe's key. An
     * empty list is stored when no file matches, so barsFor treats the timeframe as loaded and
     * does not reload it.
     */
    private void loadBarFiles(String symbol, int timeframe) {
        Map barCache = this.barCacheFor(symbol);
        ArrayList barValues = new ArrayList();
        String fileName = this.barFileName(timeframe);
        Iterator iterator = this.barFilePaths(symbol).iterator();
        while(true) {
            String path;
            File file;
            // Paths whose file vanished since the listing are skipped; once the listing is used
            // up, the collected bars are stored and the method returns.
            do {
                if(!iterator.hasNext()) {
                    barCache.put(Integer.toString(timeframe), barValues);
                    return;
                }
                path = (String)iterator.next();
                file = new File(path);
            } while(!file.exists());
            if(file.getName().equals(fileName)) {
                try (FileInputStream fis = new FileInputStream(path)) {
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    List<PFMT5ChartBar> arr = (List)ois.readObject();
                    ois.close();
                    if(arr != null && !arr.isEmpty()) {
                        barValues.addAll(arr);
                    }
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Queues an asynchronous load of up to 30 stored quote histories, taken from the latest year
     * backwards; time 0 sets no datetime limit.
     */
    final void fetchQuoteHistory(String symbol, QuoteHistoryManager.HistoryCallback callback) {
        this.submitLoad(symbol, 0L, 30, callback);
    }

    /**
     * Builds a server request for the UTC calendar day of the given epoch seconds; a time of 0 or
     * less keeps the fixed defaults set just below.
     */
    private void requestHistory(String symbol, long time, HistoryCallback callback) {
        HistoryRequest request = new HistoryRequest();
        request.setSymbol(symbol);
        request.setYear(1970);
        request.setMonth(1);
        request.setDay(1);
        if(time > 0L) {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTimeInMillis(time * 1000L);
            request.setYear(cal.get(Calendar.YEAR));
            // Calendar months are zero-based, so one is added to give 1 to 12.
            request.setMonth(cal.get(Calendar.MONTH) + 1);
            request.setDay(cal.get(Calendar.DAY_OF_MONTH));
        }
        boolean isPendingEmpty;
        // The emptiness check and the enqueue share one lock hold, so of two concurrent callers
        // only the first sees an empty queue and sends.
        synchronized (this.requestLock) {
            List lst = (List)this.pendingRequests.get(symbol);
            isPendingEmpty = lst == null || lst.isEmpty();
            this.addPending(request, callback);
        }
        // Only start delivery when no request for this symbol is already in flight
        if(isPendingEmpty) {
            this.deliverPending(symbol);
        }
    }

    /**
     * Local paging step for fetchBars: queues a load of up to 100 stored quote histories older
     * than time.
     */
    private void submitLoadLatest(String symbol, long time, QuoteHistoryManager.HistoryCallback callback) {
        this.submitLoad(symbol, time, 100, callback);
    }

    /**
     * Needs loadExecutor, so init must have run.
     */
    private void submitLoad(String symbol, long time, int count, HistoryCallback callback) {
        loadExecutor.submit(new QuoteHistoryLoader(this, symbol, time, count, callback));
    }

    /**
     * Registers a listener that forwards only results for this symbol and always reports hasMore
     * as true.
     */
    private void subscribe(final String symbol, final QuoteHistoryManager.HistoryCallback callback) {
        this.subscriber.subscribe(symbol, new QuoteListener() {
            @Override
            public void onHistory(HistoryResult result) {
                if(symbol.equals(result.getSymbol())) {
                    callback.onResult(result, true);
                }

            }
        });
    }

    /**
     * Deserializes each year file of the symbol, and prints the path and skips any file that fails
     * to read. It then sorts by ascending start time, so index 0 is the earliest year and the last
     * index is the latest. The list is stored even when empty.
     */
    private void loadYearHistories(String symbol) {
        ArrayList histories = new ArrayList();
        Iterator iterator = this.yearFilePaths(symbol).iterator();

        while(iterator.hasNext()) {
            String path = (String)iterator.next();

            try (FileInputStream fis = new FileInputStream(path)) {
                ObjectInputStream ois = new ObjectInputStream(fis);
                PFMT5QuoteYearHistory yearHistory = (PFMT5QuoteYearHistory)ois.readObject();
                ois.close();
                fis.close();
                if(yearHistory != null) {
                    histories.add(yearHistory);
                }
            } catch (IOException e) {
                System.out.println(path);
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                System.out.println(path);
                e.printStackTrace();
            }
        }

        Collections.sort(histories, new Comparator<PFMT5QuoteYearHistory>() {
            @Override
            public int compare(PFMT5QuoteYearHistory first, PFMT5QuoteYearHistory second) {
                if(first.getStartTime() > second.getStartTime()) {
                    return 1;
                } else {
                    return first.getStartTime() < second.getStartTime()?-1:0;
                }
            }
        });
        this.yearHistoriesBySymbol.put(symbol, histories);
    }

    /**
     * Combines one bucket into a single bar. The first bar gives open and the starting values, the
     * last bar gives close, high and low are the extremes, and tick volume, spread and volume are
     * summed. The bucket must be in time order. An empty bucket gives null.
     */
    private PFMT5ChartBar mergeBars(List bars, int timeframe) {
        if(bars.size() == 0) {
            return null;
        } else {
            PFMT5ChartBar merged = new PFMT5ChartBar();

            for(int i = 0; i < bars.size(); ++i) {
                PFMT5ChartBar bar = (PFMT5ChartBar)bars.get(i);
                if(i == 0) {
                    if(timeframe == 10080) {
                        merged.setDatetime(this.weekStart(bar.getDatetime()));
                    } else if(timeframe == 43200) {
                        merged.setDatetime(this.monthStart(bar.getDatetime()));
                    } else {
                        long period = timeframe * 60L;
                        merged.setDatetime(bar.getDatetime() - bar.getDatetime() % period);
                    }

                    merged.setOpen(bar.getOpen());
                    merged.setHigh(bar.getHigh());
                    merged.setLow(bar.getLow());
                    merged.setClose(bar.getClose());
                    merged.setTick_volume(bar.getTick_volume());
                    merged.setSpread(bar.getSpread());
                    merged.setVolume(bar.getVolume());
                } else {
                    merged.setHigh(Math.max(merged.getHigh(), bar.getHigh()));
                    merged.setLow(Math.min(merged.getLow(), bar.getLow()));
                    merged.setTick_volume(merged.getTick_volume() + bar.getTick_volume());
                    // Spread is summed like the volumes, not averaged.
                    merged.setSpread(merged.getSpread() + bar.getSpread());
                    merged.setVolume(merged.getVolume() + bar.getVolume());
                }

                if(i == bars.size() - 1) {
                    merged.setClose(bar.getClose());
                }
            }

            return merged;
        }
    }

    /**
     * Turns quote histories into bars of the timeframe. Bars are walked from the end of each
     * history's list to its start, and from the first history to the last. Each bucket grows by
     * inserting at its front, so bucket.get(0) is its earliest bar. A bucket is closed when a bar
     * falls outside that earliest bar's window. The merged bars are collected in walk order and
     * reversed at the end.
     */
    private List buildBars(List histories, int timeframe) {
        ArrayList result = new ArrayList();
        ArrayList bucket = new ArrayList();

        PFMT5QuoteHistory history;
        for(int i = 0; i < histories.size(); ++i) {
            history = (PFMT5QuoteHistory)histories.get(i);
            List<PFMT5ChartBar> barList = history.getBars();
            if(timeframe == 1440 || timeframe == 10080 || timeframe == 43200) {
                // Day, week and month timeframes group daily bars, built per history, instead of
                // the history's own bars.
                barList = this.aggregateHistory(history, 1440);
            }

            for(int j = barList.size() - 1; j >= 0; --j) {
                PFMT5ChartBar bar = (PFMT5ChartBar)barList.get(j);
                if(!this.inSameBucket(bar, bucket, timeframe)) {
                    result.add(this.mergeBars(bucket, timeframe));
                    bucket.clear();
                }

                bucket.add(0, bar);
                // The bucket still open at the last bar of the last history is flushed here, since
                // no later bar can close it.
                if(i == histories.size() - 1 && j == 0) {
                    result.add(this.mergeBars(bucket, timeframe));
                    bucket.clear();
                }
            }
        }

        Collections.reverse(result);
        return result;
    }

    /**
     * Groups one history's bars, in list order, into buckets of the timeframe and closes a bucket
     * when a bar leaves the window of its first bar. The last bar always flushes the open bucket,
     * so no bar is dropped; an empty history gives an empty list.
     */
    private List aggregateHistory(PFMT5QuoteHistory history, int timeframe) {
        ArrayList result = new ArrayList();
        ArrayList bucket = new ArrayList();

        for(int i = 0; i < history.getBars().size(); ++i) {
            PFMT5ChartBar bar = (PFMT5ChartBar)history.getBars().get(i);
            if(this.inSameBucket(bar, bucket, timeframe)) {
                bucket.add(bar);
                if(i == history.getBars().size() - 1) {
                    result.add(this.mergeBars(bucket, timeframe));
                    bucket.clear();
                }
            } else {
                result.add(this.mergeBars(bucket, timeframe));
                bucket.clear();
                bucket.add(bar);
                if(i == history.getBars().size() - 1) {
                    result.add(this.mergeBars(bucket, timeframe));
                    bucket.clear();
                }
            }
        }

        return result;
    }

    /**
     * Groups consecutive quote histories into year histories. The first history starts a group,
     * and each following one that shouldUpdateWithQuoteHistory accepts waits in pending. The first
     * one it rejects flushes pending into the current group and starts a new group. Input order is
     * kept, and an empty input gives an empty result.
     */
    private List toYearHistories(List histories) {
        ArrayList yearHistories = new ArrayList();
        ArrayList pending = new ArrayList();
        PFMT5QuoteYearHistory current = null;

        for(int i = 0; i < histories.size(); ++i) {
            PFMT5QuoteHistory history = (PFMT5QuoteHistory)histories.get(i);
            if(i == 0) {
                current = new PFMT5QuoteYearHistory(history);
                yearHistories.add(current);
            } else if(current.shouldUpdateWithQuoteHistory(history)) {
                pending.add(history);
                // The last history closes the final group here; a history that starts a group
                // needs no flush, because the constructor already holds it.
                if(i == histories.size() - 1) {
                    current.updateWithQuoteHistories(pending);
                    pending.clear();
                }
            } else {
                current.updateWithQuoteHistories(pending);
                pending.clear();
                current = new PFMT5QuoteYearHistory(history);
                yearHistories.add(current);
            }
        }

        return yearHistories;
    }

    /**
     * Returns the datetime of the last quote history in the first year history, which after
     * sorting is the earliest-starting one. It returns 0 when there are no year histories or that
     * year is empty.
     */
    private long latestDatetime(String symbol) {
        synchronized(this.cacheLock) {
            List yearHistories = this.yearHistories(symbol);
            if(yearHistories != null && !yearHistories.isEmpty()) {
                PFMT5QuoteYearHistory yearHistory = (PFMT5QuoteYearHistory)yearHistories.get(0);
                List quoteHistories = yearHistory.getQuoteHistories();
                return quoteHistories != null && !quoteHistories.isEmpty()?((PFMT5QuoteHistory)quoteHistories.get(quoteHistories.size() - 1)).getDatetime():0L;
            } else {
                return 0L;
            }
        }
    }

    /**
     * Undoes one retain. At zero, or when the symbol was never retained, it drops this timeframe's
     * bars and all the symbol's year histories from memory. Other timeframes' bars stay cached,
     * and files on disk stay and are read again on next use.
     */
    final void release(String symbol, int timeframe) {
        synchronized(this.cacheLock) {
            Integer count = (Integer)this.openCounts.get(symbol);
            int remaining = count == null?0:Math.max(0, count.intValue() - 1);
            if(remaining == 0) {
                this.openCounts.remove(symbol);
                this.removeBarCache(symbol, timeframe);
                this.removeYearHistories(symbol);
            } else {
                this.openCounts.put(symbol, Integer.valueOf(remaining));
            }

        }
    }

    /**
     * Deletes only this timeframe's bar file; a failed delete is ignored.
     */
    private void deleteBarFile(String symbol, int timeframe) {
        String fileName = this.barFileName(timeframe);
        Iterator iterator = this.barFilePaths(symbol).iterator();

        while(iterator.hasNext()) {
            String path = (String)iterator.next();
            File file = new File(path);
            if(file.exists() && file.getName().equals(fileName)) {
                file.delete();
            }
        }

    }

    /**
     * Deletes every year file of the symbol; the Bar folder is excluded by yearFilePaths.
     */
    private void deleteYearFiles(String symbol) {
        Iterator iterator = this.yearFilePaths(symbol).iterator();

        while(iterator.hasNext()) {
            String path = (String)iterator.next();
            File file = new File(path);
            if(file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * Tells whether the bar lies in the window of the bucket's first bar; an empty bucket accepts
     * any bar. Week and month windows use calendar boundaries, and other timeframes use a fixed
     * period in minutes with an inclusive end. For example, timeframe 5 and a first bar at 610
     * give the window 600 to 899, so a bar at 900 starts a new bucket.
     */
    private boolean inSameBucket(PFMT5ChartBar bar, List bucket, int timeframe) {
        if(bucket.size() == 0) {
            return true;
        } else {
            PFMT5ChartBar first = (PFMT5ChartBar)bucket.get(0);
            long start;
            long end;
            if(timeframe == 10080) {
                start = this.weekStart(first.getDatetime());
                end = this.weekEnd(first.getDatetime());
            } else if(timeframe == 43200) {
                start = this.monthStart(first.getDatetime());
                end = this.monthEnd(first.getDatetime());
            } else {
                long period = timeframe * 60L;
                start = first.getDatetime() - first.getDatetime() % period;
                end = start + period - 1L;
            }

            long datetime = bar.getDatetime();
            return datetime >= start && datetime <= end;
        }
    }

    /**
     * Decides whether getBars sends a fresh server request rather than subscribing. It returns
     * true when nothing is cached or the latest-starting year is empty. Otherwise it compares the
     * day of that year's first quote history with the day of the server time, the clock plus the
     * offset in hours. For example, offset 2 and a clock of 100000 s give 107200, which is day 1,
     * so a cached time of 90000 (also day 1) needs no refresh. A cached time later than the server
     * time never refreshes.
     */
    private boolean needsRefresh(String symbol) {
        synchronized (this.cacheLock) {
            List histories = this.yearHistories(symbol);
            if(histories.isEmpty()) {
                return true;
            } else {
                PFMT5QuoteYearHistory yearHistory = (PFMT5QuoteYearHistory)histories.get(histories.size() - 1);
                if(yearHistory.getQuoteHistories().isEmpty()) {
                    return true;
                } else {
                    PFMT5QuoteHistory latestHistory = (PFMT5QuoteHistory)yearHistory.getQuoteHistories().get(0);
                    long latestTime = latestHistory.getDatetime();
                    int offsetHours = this.params.getServerOffset();
                    int now = (int)(System.currentTimeMillis() / 1000L);
                    now += offsetHours * 3600;
                    // Refresh when the newest cached day is not the current server day
                    return latestTime / 86400L != (long)(now / 86400) && now > latestTime;
                }
            }
        }
    }

    /**
     * Rebuilds bars of timeframe tf from the quote histories and merges them into the cached bars
     * by datetime, with a new bar replacing a cached bar of the same time. The newest part of the
     * result is written to tf.dat in the Bar folder. When full is false and the newest cached bar
     * is older than the first new bar, the cached bars and their file are discarded first.
     */
    final void saveBars(List histories, String symbol, int tf, boolean full) {
        List newBars = this.buildBars(histories, tf);
        // For week and month timeframes, the first built bar is dropped whenever more than one was
        // built.
        if((tf == 10080 || tf == 43200) && newBars.size() > 1) {
            newBars.remove(0);
        }

        ArrayList barsToSave = new ArrayList();
        synchronized (this.cacheLock) {
            // barsFor returns the live cache entry, or a fresh list when none is cached.
            List cachedBars = this.barsFor(symbol, tf);
            if(!full && !cachedBars.isEmpty() && !newBars.isEmpty()) {
                PFMT5ChartBar firstNew = (PFMT5ChartBar)newBars.get(0);
                PFMT5ChartBar lastCached = (PFMT5ChartBar)cachedBars.get(cachedBars.size() - 1);
                if(lastCached != null && lastCached.getDatetime() < firstNew.getDatetime()) {
                    cachedBars.clear();
                    this.deleteBarFile(symbol, tf);
                }
            }

            HashMap barsMap = new HashMap();

            Iterator barIterator = cachedBars.iterator();
            while(barIterator.hasNext()) {
                PFMT5ChartBar bar = (PFMT5ChartBar)barIterator.next();
                barsMap.put(bar.getDatetime(), bar);
            }

            barIterator = newBars.iterator();

            while(barIterator.hasNext()) {
                PFMT5ChartBar bar = (PFMT5ChartBar)barIterator.next();
                barsMap.put(bar.getDatetime(), bar);
            }

            // The map keeps one bar per datetime; sorting restores ascending time order, since
            // HashMap values come in no set order.
            ArrayList sortedBars = new ArrayList(barsMap.values());
            Collections.sort(sortedBars, new Comparator<PFMT5ChartBar>() {
                @Override
                public int compare(PFMT5ChartBar first, PFMT5ChartBar second) {
                    if(first.getDatetime() > second.getDatetime()) {
                        return 1;
                    } else {
                        return first.getDatetime() < second.getDatetime()?-1:0;
                    }
                }
            });
            cachedBars.clear();
            cachedBars.addAll(sortedBars);
            // Stored again so that a fresh list from barsFor also becomes the cache entry.
            this.barCacheFor(symbol).put(String.valueOf(tf), cachedBars);

            // Only the newest 1500 bars are written to disk
            for(int i = cachedBars.size() - 1; i >= 0; --i) {
                PFMT5ChartBar bar = (PFMT5ChartBar)cachedBars.get(i);
                barsToSave.add(0, bar);
                if(barsToSave.size() == 1500) {
                    break;
                }
            }
        }

        // barsToSave is a separate list filled under the lock, so the write works on a snapshot
        // after cacheLock is released.
        try {
            String barDir = this.barDir(symbol, true);
            String fileName = this.barFileName(tf);
            String path = barDir + File.separator + fileName;
            File file = new File(path);
            // The whole file is overwritten; an IOException is only reported on stderr, and the
            // memory cache keeps the merged bars.
            try (FileOutputStream fos = new FileOutputStream(file);
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(barsToSave);
            }
        } catch (IOException e) {
            System.err.println("Error saving cached bars: " + e.getMessage());
        }

    }

    /**
     * Groups the quote histories into year histories and merges them into the symbol's cache. A
     * year whose start time matches a cached one updates that cached object, and any other year is
     * appended. The cache is then re-sorted and every touched year is rewritten to its file. Null
     * or empty input does nothing. When the pending flag is true, as when fetchBars pages older
     * history, the discard check below is skipped.
     */
    final void saveYearHistories(final String symbol, List histories, boolean pending) {
        if (histories != null && !histories.isEmpty()) {
            synchronized (this.cacheLock) {
                ArrayList yearHistories = new ArrayList();
                List cachedHistories = this.yearHistories(symbol);
                List newHistories = this.toYearHistories(histories);
                if (!pending && !cachedHistories.isEmpty() && !newHistories.isEmpty()) {
                    PFMT5QuoteYearHistory lastCached = (PFMT5QuoteYearHistory) cachedHistories.get(cachedHistories.size() - 1);
                    PFMT5QuoteYearHistory lastNew = (PFMT5QuoteYearHistory) newHistories.get(0);
                    PFMT5ChartBar latestBar = lastCached.getLatestBar();
                    PFMT5ChartBar startBar = lastNew.getEarliestBar();
                    // The cache is cleared and its files deleted when the earliest bar of the
                    // first new year is later than the latest bar of the last cached year, or when
                    // that cached year has no bars.
                    if (startBar != null && (latestBar == null || latestBar.getDatetime() < startBar.getDatetime())) {
                        cachedHistories.clear();
                        this.deleteYearFiles(symbol);
                    }
                }
                Iterator iterator = newHistories.iterator();
                while (iterator.hasNext()) {
                    PFMT5QuoteYearHistory yearHistory = (PFMT5QuoteYearHistory) iterator.next();
                    Iterator cachedIterator = cachedHistories.iterator();
                    boolean merged = false;
                    while (cachedIterator.hasNext()) {
                        PFMT5QuoteYearHistory cachedYearHistory = (PFMT5QuoteYearHistory) cachedIterator.next();
                        // Years match by start time; the cached object absorbs the new quote
                        // histories and is the one that gets written.
                        if (cachedYearHistory.getStartTime() == yearHistory.getStartTime()) {
                            cachedYearHistory.updateWithQuoteHistories(yearHistory.getQuoteHistories());
                            yearHistories.add(cachedYearHistory);
                            merged = true;
                            break;
                        }
                    }

                    if (!merged) {
                        cachedHistories.add(yearHistory);
                        yearHistories.add(yearHistory);
                    }
                }
                // Appended years can belong anywhere in time, so the list is re-sorted to keep
                // index 0 the earliest.
                Collections.sort(cachedHistories, new Comparator<PFMT5QuoteYearHistory>() {
                    @Override
                    public int compare(PFMT5QuoteYearHistory first, PFMT5QuoteYearHistory second) {
                        if (first.getStartTime() > second.getStartTime()) {
                            return 1;
                        } else {
                            return first.getStartTime() < second.getStartTime() ? -1 : 0;
                        }
                    }
                });
                // Only years merged or added in this call are written, still under cacheLock. Each
                // file is overwritten, and a failed write is printed and skipped while the other
                // years are still written.
                iterator = yearHistories.iterator();
                while (iterator.hasNext()) {
                    PFMT5QuoteYearHistory yearHistory = (PFMT5QuoteYearHistory) iterator.next();
                    String path = this.yearFile(symbol, yearHistory, true);

                    try {
                        File file = new File(path);
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                             ObjectOutputStream outputStream = new ObjectOutputStream(fileOutputStream)) {
                            outputStream.writeObject(yearHistory);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        System.out.println("cache quote history failed");
                    }
                }
            }
        }
    }

    /**
     * getBars calls this once per request; the matching release comes with the complete batch.
     */
    private void retain(String symbol) {
        synchronized (this.cacheLock) {
            Integer symbolCount = (Integer)this.openCounts.get(symbol);
            this.openCounts.put(symbol, Integer.valueOf(symbolCount == null ? 1 : 1 + symbolCount.intValue()));
        }
    }

    /**
     * Appends to both parallel lists of the symbol, creating them on first use, so a request and
     * its callback share an index. requestHistory is the only caller and holds requestLock.
     */
    private void addPending(HistoryRequest request, HistoryCallback callback) {
        List pendingRequests = (List)this.pendingRequests.get(request.getSymbol());
        List pendingCallbacks = (List)this.pendingCallbacks.get(request.getSymbol());
        if(pendingRequests == null) {
            pendingRequests = new ArrayList();
            this.pendingRequests.put(request.getSymbol(), pendingRequests);
        }

        if(pendingCallbacks == null) {
            pendingCallbacks = new ArrayList();
            this.pendingCallbacks.put(request.getSymbol(), pendingCallbacks);
        }

        pendingRequests.add(request);
        pendingCallbacks.add(callback);
    }

    /**
     * Bar files are named by the timeframe number, so 60 gives 60.dat.
     */
    private String barFileName(int tf) {
        return tf + ".dat";
    }

    /**
     * Forgets one timeframe's bars; the symbol's map and its other timeframes stay.
     */
    private void removeBarCache(String symbol, int timeframe) {
        Map barCache = (Map)this.barCacheBySymbol.get(symbol);
        if(barCache != null) {
            barCache.remove(Integer.toString(timeframe));
        }

    }

    private void removeYearHistories(String symbol) {
        this.yearHistoriesBySymbol.remove(symbol);
    }

    /**
     * Total quote histories across the symbol's year histories; fetchBars compares it before and
     * after a server page to see whether the page stored anything.
     */
    private int countQuoteHistories(String symbol) {
        int count = 0;
        synchronized (this.cacheLock) {
            List yearHistories = this.yearHistories(symbol);
            if (yearHistories != null && !yearHistories.isEmpty()) {
                Iterator iter = yearHistories.iterator();
                while (iter.hasNext()) {
                    PFMT5QuoteYearHistory entry = (PFMT5QuoteYearHistory) iter.next();
                    List quoteHistories = entry.getQuoteHistories();
                    if (quoteHistories != null) {
                        count += quoteHistories.size();
                    }
                }
                return count;
            } else {
                return 0;
            }
        }
    }

    /**
     * Bar files live in a Bar subfolder of the symbol folder, which is why yearFilePaths, listing
     * only plain files, never sees them.
     */
    private String barDir(String symbol, boolean create) {
        String dir = this.symbolDir(symbol, create) + File.separator + "Bar";
        File file = new File(dir);
        if(!file.exists() && create) {
            file.mkdirs();
        }

        return dir;
    }

    /**
     * A missing folder makes listFiles return null, which yields an empty list; subfolders are
     * skipped.
     */
    private List barFilePaths(String symbol) {
        ArrayList paths = new ArrayList();
        String dirPath = this.barDir(symbol, false);
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if(files != null) {
            int length = files.length;

            for(int i = 0; i < length; ++i) {
                File file = files[i];
                if(!file.isDirectory()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }

        return paths;
    }

    /**
     * Returns the cached bars of the timeframe, loading that timeframe's file if needed. It is
     * called only with cacheLock held, because the returned list is the live entry that saveBars
     * rewrites.
     */
    private List barsFor(String symbol, int timeframe) {
        Map barCache = this.barCacheFor(symbol);
        List bars = (List)barCache.get(String.valueOf(timeframe));
        if(bars == null) {
            this.loadBarFiles(symbol, timeframe);
            bars = (List)barCache.get(String.valueOf(timeframe));
        }

        return bars != null?bars:new ArrayList();
    }

    /**
     * Collects up to the requested count of cached bars before the request's end time; when not enough
     * are cached, loads more from the local quote histories and then from the server.
     */
    final void fetchBars(AggregateBotEntity candle, boolean moreLocal, final boolean moreRemote, final QuoteHistoryManager.BarCallback callback) {
        ArrayList result = new ArrayList();
        List cachedBars;
        // The cached bars are copied under the lock, so the walk below works on a snapshot that
        // later saveBars calls do not change.
        synchronized (this.cacheLock) {
            cachedBars = new ArrayList(this.barsFor(candle.getSymbol(), candle.getTimeframe()));
        }

        int desired = candle.getCount();
        // Walks back from the newest cached bar, takes bars before endTime (0 means no limit), and
        // inserts each at the front so the result stays oldest-first. With a desired count of 0 or
        // less the size never matches, so every eligible bar is taken and reported as complete.
        for(int i = cachedBars.size() - 1; i >= 0; --i) {
            PFMT5ChartBar chartBar = (PFMT5ChartBar)cachedBars.get(i);
            if(candle.getEndTime() == 0L || chartBar.getDatetime() < candle.getEndTime()) {
                result.add(0, chartBar);
                if(result.size() == desired) {
                    break;
                }
            }
        }

        if(result.size() < desired) {
            if(moreLocal || moreRemote) {
                // The bars found so far go out as an incomplete batch; every later batch only
                // holds older bars.
                if(callback != null && result.size() > 0) {
                    callback.onBars(result, false, moreLocal, moreRemote);
                }

                // The next page ends at the oldest bar found, or at the oldest cached bar when
                // none matched, or at the original endTime when the cache is empty. For example,
                // desired 100 with 40 found, the oldest at time T, gives a request for 60 bars
                // ending at T.
                long endTime = candle.getEndTime();
                if(result.size() > 0) {
                    endTime = ((PFMT5ChartBar)result.get(0)).getDatetime();
                } else if(cachedBars.size() > 0) {
                    endTime = ((PFMT5ChartBar)cachedBars.get(0)).getDatetime();
                }

                final AggregateBotEntity nextRequest = new AggregateBotEntity();
                nextRequest.setSymbol(candle.getSymbol());
                nextRequest.setTimeframe(candle.getTimeframe());
                nextRequest.setCount(desired - result.size());
                nextRequest.setEndTime(endTime);
                // Local step: stored quote histories older than endTime are turned into bars with
                // full set, so the cache is never discarded here. fetchBars then runs again, and
                // the hasMore passed to the callback decides whether local paging continues.
                if(moreLocal) {
                    this.submitLoadLatest(nextRequest.getSymbol(), nextRequest.getEndTime(), new QuoteHistoryManager.HistoryCallback() {
                        @Override
                        public void onBars(List histories, boolean hasMore) {
                            QuoteHistoryManager.HistoryCallback.super.onBars(histories, hasMore);
                            QuoteHistoryManager.this.saveBars(histories, nextRequest.getSymbol(), nextRequest.getTimeframe(), true);
                            QuoteHistoryManager.this.fetchBars(nextRequest, hasMore, moreRemote, callback);
                        }
                    });
                } else if(moreRemote) {
                    // Remote step: the start time comes from latestDatetime through HistoryUtils.
                    // A start of 0 or less ends paging: fetchBars runs again with no sources left
                    // and reports whatever is cached as complete.
                    long startTime = HistoryUtils.previousStartTime(this.latestDatetime(nextRequest.getSymbol()));
                    if(startTime <= 0L) {
                        this.fetchBars(nextRequest, false, false, callback);
                    } else {
                        // Counted before the request so the callback can tell whether the page
                        // stored anything new.
                        final int countBefore = this.countQuoteHistories(nextRequest.getSymbol());
                        this.requestHistory(nextRequest.getSymbol(), startTime, new QuoteHistoryManager.HistoryCallback() {
                            @Override
                            public void onResult(HistoryResult historyResult, boolean hasMore) {
                                QuoteHistoryManager.HistoryCallback.super.onResult(historyResult, hasMore);
                                QuoteHistoryManager.this.saveYearHistories(historyResult.getSymbol(), historyResult.getHistories(), true);
                                // Remote paging goes on only while the server reports more and the
                                // page raised the stored count, so a page that adds nothing stops
                                // the loop. moreLocal is true so the next pass builds bars from
                                // the newly stored histories.
                                boolean grew = QuoteHistoryManager.this.countQuoteHistories(nextRequest.getSymbol()) > countBefore;
                                QuoteHistoryManager.this.fetchBars(nextRequest, true, hasMore && grew, callback);
                            }
                        });
                    }
                }
            } else if(callback != null) {
                callback.onBars(result, true, false, false);
            }
        } else if(callback != null) {
            callback.onBars(result, true, moreLocal, moreRemote);
        }

    }

    /**
     * Must run before any other call. It wipes memory caches and queues, but not files, and stores
     * the data folder, params and subscriber. loadExecutor is replaced on every call, while
     * deliveryExecutor is created only once and then kept.
     */
    public void init(String dataDir, ExecutorService executor, HistoryParams params, QuoteSubscriber subscriber) {
        this.clearAll();
        this.dataDir = dataDir;
        this.params = params;
        this.subscriber = subscriber;
        loadExecutor = executor;
        // The class lock makes concurrent first init calls create a single delivery executor.
        synchronized(QuoteHistoryManager.class) {
            if(deliveryExecutor == null) {
                deliveryExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("PFMT5QuoteHistoryManager"));
            }

        }
    }

    /**
     * Changes the hour offset that needsRefresh adds to the clock; params must already be set by
     * init.
     */
    public void setServerOffset(int offset) {
        this.params.setServerOffset(offset);
    }

    /**
     * Clears memory state only; files stay. Queued callbacks are dropped without being called, and
     * a response that arrives later finds no queue, so it calls nothing and sends nothing.
     */
    public void clearAll() {
        synchronized(this.cacheLock) {
            this.barCacheBySymbol.clear();
            this.yearHistoriesBySymbol.clear();
            this.openCounts.clear();
        }

        synchronized(this.requestLock) {
            this.pendingRequests.clear();
            this.pendingCallbacks.clear();
        }
    }

    /**
     * Like clearAll, but the cached bars and year histories are kept; retain counts are reset as
     * well.
     */
    public void clearRequests() {
        synchronized(this.requestLock) {
            this.pendingRequests.clear();
            this.pendingCallbacks.clear();
        }

        synchronized(this.cacheLock) {
            this.openCounts.clear();
        }
    }

    /**
     * Sends the head request of the symbol's queue without removing it. The entry stays until its
     * response arrives, so requestHistory sees a non-empty queue and sends nothing meanwhile. Does
     * nothing when the queue is empty.
     */
    public void deliverPending(final String symbol) {
        HistoryRequest request;
        synchronized(this.requestLock) {
            List requests = (List)this.pendingRequests.get(symbol);
            if(requests == null || requests.isEmpty()) {
                return;
            }

            request = (HistoryRequest)requests.get(0);
        }

        this.subscriber.fetchHistory(request, new QuoteListener() {
            @Override
            public void onHistory(HistoryResult result) {
                ArrayList callbacks = new ArrayList();
                boolean sendNext = false;
                synchronized(QuoteHistoryManager.this.requestLock) {
                    List requestList = (List)QuoteHistoryManager.this.pendingRequests.get(symbol);
                    List callbackList = (List)QuoteHistoryManager.this.pendingCallbacks.get(symbol);
                    if(requestList != null && callbackList != null) {
                        // Every pending request for the same date is answered by this result
                        for(int idx = requestList.size() - 1; idx >= 0; --idx) {
                            HistoryRequest pendingReq = (HistoryRequest)requestList.get(idx);
                            if(request.getYear() == pendingReq.getYear() && request.getMonth() == pendingReq.getMonth() && request.getDay() == pendingReq.getDay()) {
                                requestList.remove(idx);
                                HistoryCallback cb = (HistoryCallback)callbackList.remove(idx);
                                if(cb != null) {
                                    callbacks.add(0, cb);
                                }
                            }
                        }
                        // Requests for other dates stay queued; the new head is sent after the
                        // callbacks have run.
                        sendNext = !requestList.isEmpty();
                    }
                }

                // hasMore is worked out once and given to every callback; a null result passes
                // null to HistoryUtils.hasMore.
                boolean hasMore = HistoryUtils.hasMore(result != null?result.getHistories():null);

                try {
                    Iterator it = callbacks.iterator();

                    while(it.hasNext()) {
                        HistoryCallback cb = (HistoryCallback)it.next();

                        try {
                            // Callbacks run after requestLock is released, so their work, such as
                            // fetchBars, does not hold up other queue operations.
                            cb.onResult(result, hasMore);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                } finally {
                    // A request already queued is sent next even if delivery throws; one queued by
                    // a callback is sent by requestHistory. Each callback's own errors
                    // are already caught, so one callback cannot stop the others.
                    if(sendNext) {
                        QuoteHistoryManager.this.deliverPending(symbol);
                    }
                }

            }
        });
    }

    /**
     * Entry point for a bar request. The symbol is retained first and released only when a
     * complete batch arrives. With endTime 0 it either asks the server for history, when
     * needsRefresh finds the cache stale, or subscribes to pushes. Otherwise it reads straight
     * through fetchBars. All three paths gather batches into the shared result list and report
     * through callback.onDone.
     */
    public void getBars(final AggregateBotEntity candle, final QuoteHistoryManager.BarCallback callback) {
        final ArrayList result = new ArrayList();
        this.retain(candle.getSymbol());
        if(candle.getEndTime() == 0L) {
            if(this.needsRefresh(candle.getSymbol())) {
                // A time of 0 makes requestHistory keep its fixed default date, and
                // HistoryFetchCallback stores the answer and then reads bars.
                this.requestHistory(candle.getSymbol(), 0L, new HistoryFetchCallback(this, candle, result, callback));
            } else {
                // The cache is current, so each pushed result runs the HistoryRefreshCallback
                // chain instead.
                this.subscribe(candle.getSymbol(), new HistoryRefreshCallback(this, candle, result, callback));
            }
        } else {
            // Repeats the BarsFetchCallback logic inline, working on result directly.
            this.fetchBars(candle, true, true, new QuoteHistoryManager.BarCallback() {
                @Override
                public void onBars(List bars, boolean complete, boolean moreLocal, boolean moreRemote) {
                    QuoteHistoryManager.BarCallback.super.onBars(bars, complete, moreLocal, moreRemote);
                    for(int i = 0; i < bars.size(); ++i) {
                        result.add(i, (PFMT5ChartBar)bars.get(i));
                    }

                    // onDone fires on a complete batch or once local paging has ended. A partial
                    // batch that arrives while only remote paging remains also triggers it. So
                    // onDone can fire more than once per call, each time with the bars gathered
                    // since the previous call.
                    if(complete || !moreLocal) {
                        if(callback != null) {
                            callback.onDone(result, complete, moreLocal || moreRemote);
                        }
                        // The list is emptied once onDone returns, so a callback that keeps the
                        // bars must copy them.
                        result.clear();
                    }

                    if(complete) {
                        QuoteHistoryManager.this.release(candle.getSymbol(), candle.getTimeframe());
                    }
                }
            });
        }

    }

    /**
     * Names threads with the prefix, "-Thread-" and a counter starting at 1.
     */
    static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger counter = new AtomicInteger(1);
        private final String prefix;

        public NamedThreadFactory(String name) {
            this.prefix = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, this.prefix + "-Thread-" + this.counter.getAndIncrement());
        }
    }

    /**
     * Both methods are no-ops by default, so each implementation overrides only the one its source
     * calls. Server and subscription results arrive through onResult, and the callbacks given to
     * local loads override onBars.
     */
    interface HistoryCallback {
       default void onResult(HistoryResult result, boolean hasMore) {
       }

        default void onBars(List histories, boolean hasMore) {
        }
    }

    /**
     * fetchBars calls onBars with raw batches plus the complete and remaining-source flags. onDone
     * receives the gathered list from the wrappers in getBars, BarsFetchCallback and
     * BarsUpdateCallback.
     */
    public interface BarCallback {
        default void onBars(List bars, boolean complete, boolean moreLocal, boolean moreRemote) {
        }

        default void onDone(List bars, boolean complete, boolean hasMore) {
        }
    }
}
