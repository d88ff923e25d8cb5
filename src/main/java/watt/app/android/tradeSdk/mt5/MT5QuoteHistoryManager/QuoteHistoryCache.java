/*
 * Caches quote history per symbol in memory and on disk, and builds chart bars of a requested
 * period from it. Histories are grouped into year objects, each stored as <year>.dat in the symbol
 * directory, and derived period bars are stored as Bar/<period>.dat. getChartBars chooses among
 * three paths: refill a stale cache through the subscriber, wait for a subscribed update, or read
 * from a given time. fetchChartBars returns cached bars and, while it has too few, pulls more from
 * cached histories via FetchTask or from the subscriber via the pending-request queue, calling
 * itself again. init must run before any other call.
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
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.HistoryParams;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.HistoryUtils;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.QuoteRecord;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.SymbolCallback;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.SymbolGroup;
import watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.SymbolInfo;

public class QuoteHistoryCache {
    /**
     * Runs FetchTask. Because the field is static, each init call replaces it for every instance.
     */
    private static ExecutorService fetchExecutor;
    /**
     * A single thread that runs FetchResultTask, so onBarsLoaded callbacks run one at a time on
     * it. The first init creates it and later inits keep it.
     */
    static ExecutorService sharedExecutor;

    private String baseDirectory;
    private HistoryParams tradeSession;
    private SymbolCallback quoteSubscriber;
    /**
     * Maps a symbol to its list of year objects, sorted by ascending start time. getYearHistories
     * fills it lazily from disk.
     */
    private Map yearHistories = new HashMap<>();
    /**
     * Maps a symbol to a map from period string, such as "60", to bars sorted by ascending
     * datetime. It is filled lazily from the Bar files.
     */
    private Map fileBarsBySymbol = new HashMap<>();
    /**
     * Maps a symbol to its queued SymbolInfo requests. pendingCallbacks holds the matching
     * callbacks at the same indexes.
     */
    private Map pendingRequests = new HashMap<>();
    private Map pendingCallbacks = new HashMap<>();

    /**
     * Returns the path even when the directory is missing and create is false.
     */
    private String getQuoteHistoryDir(boolean create) {
        String path = this.baseDirectory + File.separator + "QuoteHistory";
        File file = new File(path);
        if (!file.exists() && create) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Path is <QuoteHistory>/<login>_<server>/<symbol>, so different accounts or servers never
     * share files. With create true the whole chain is created.
     */
    private String getSymbolDir(String symbol, boolean create) {
        String symbolDir;
        String quoteHistoryDir = getQuoteHistoryDir(create);
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(this.tradeSession.getLogin()));
        sb.append("_");
        sb.append(tradeSession.getServer());
        String accountDir = quoteHistoryDir + File.separator + sb.toString();
        StringBuilder symbolPath = new StringBuilder();
        symbolPath.append(accountDir);
        symbolPath.append(File.separator);
        symbolPath.append(symbol);
        symbolDir = symbolPath.toString();
        File file = new File(symbolDir);
        if (!file.exists() && create) {
            file.mkdirs();
        }
        return symbolDir;
    }

    /**
     * The file name is the UTC year of startTime in seconds, e.g. startTime 0 gives "1970.dat".
     * The symbol directory is always created. With create true an empty file is created too.
     */
    private String getYearFilePath(String symbol, PFMT5QuoteYearHistory quoteYearHistory, boolean create) {
        String symDir = getSymbolDir(symbol, true);
        long startTime = quoteYearHistory.getStartTime();
        Date date = new Date(startTime * 1000);
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        // Formatting in UTC gives the same file name for the same start time whatever the device
        // time zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String fileName = simpleDateFormat.format(date) + ".dat";
        String path = symDir + File.separator + fileName;
        File file = new File(path);
        if (file.exists() || !create) {
            return path;
        }
        try {
            file.createNewFile();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }

    /**
     * Every plain file directly in the symbol directory counts as a year file. The Bar
     * subdirectory is skipped because it is a directory. A missing symbol directory gives an empty
     * list.
     */
    private List listYearFiles(String symbol) {
        ArrayList paths = new ArrayList();
        String symbolDir = getSymbolDir(symbol, false);
        File dir = new File(symbolDir);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (!child.isDirectory()) {
                        paths.add(child.getAbsolutePath());
                    }
                }
            }
        }
        return paths;
    }

    /**
     * Reads every Bar file of the symbol into a fresh map. Unreadable or empty files are left out.
     * The map is stored even when empty, so the disk is read once per symbol until the entry is
     * cleared.
     */
    private void loadFileBars(String symbol) {
        Map barsByPeriod = new HashMap();
        Iterator iterY = listBarFiles(symbol).iterator();
        while (iterY.hasNext()) {
            String path = (String) iterY.next();
            try (FileInputStream fileInputStream = new FileInputStream(path);
                 ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
                List list = (List) objectInputStream.readObject();
                objectInputStream.close();
                if (list != null && !list.isEmpty()) {
                    String fileName = new File(path).getName();
                    // 46 is the char code of '.', so 60.dat is keyed as "60".
                    barsByPeriod.put(fileName.substring(0, fileName.lastIndexOf(46)), list);
                }
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        fileBarsBySymbol.put(symbol, barsByPeriod);
    }

    /**
     * Loads only <period>.dat and always stores a list for that period, which is empty when the
     * file is missing, unreadable or empty. getBars relies on this to end its recursion.
     */
    private void loadBarsForPeriod(String symbol, int period) {
        Map barsMap = getBarsMap(symbol);
        ArrayList bars = new ArrayList();
        Iterator<String> it = listBarFiles(symbol).iterator();
        while (it.hasNext()) {
            String path = it.next();
            File file = new File(path);
            if (file.exists() && file.getName().equals(Integer.toString(period) + ".dat")) {
                try (FileInputStream fileInputStream = new FileInputStream(path);
                     ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
                    List list = (List) objectInputStream.readObject();
                    objectInputStream.close();
                    if (list != null && !list.isEmpty()) {
                        bars.addAll(list);
                    }
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        barsMap.put(Integer.toString(period), bars);
    }

    /**
     * Asks FetchTask for up to 30 cached histories with no time limit.
     */
    final void requestHistory(String symbol, HistoryCallback historyCallback) {
        submitFetch(symbol, 0, 30, historyCallback);
    }

    /**
     * Turns a time in seconds into a SymbolInfo request and queues it per symbol. Only a request
     * that finds the queue empty starts processPendingRequests; later ones wait until the running
     * chain reaches them.
     */
    private void queueHistoryRequest(String symbol, long time, HistoryCallback callback) {
        SymbolInfo symbolInfo = new SymbolInfo();
        symbolInfo.setSymbol(symbol);
        // The defaults 1970, 1, 1 equal what the time branch would produce for time 0.
        symbolInfo.setDigits(1970);
        symbolInfo.setMultiple(1);
        symbolInfo.setCount(1);
        if (time > 0) {
            int year;
            int month;
            int day;
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // time is in seconds. For example, 86400 gives year 1970, month 1 and day 2; MONTH is
            // zero-based, hence the +1.
            calendar.setTimeInMillis(time * 1000);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);

            symbolInfo.setDigits(year);
            symbolInfo.setMultiple(month);
            symbolInfo.setCount(day);
        }
        List list = (List) pendingRequests.get(symbol);
        if (list == null || list.size() == 0) {
            enqueueRequest(symbolInfo, callback);
            processPendingRequests(symbol);
        } else {
            enqueueRequest(symbolInfo, callback);
        }
    }

    /**
     * Works like requestHistory, but takes up to 100 histories older than time. fetchChartBars
     * uses it to reach further back in the local cache.
     */
    private void requestRecentBars(String symbol, long time, HistoryCallback historyCallback) {
        submitFetch(symbol, time, 100, historyCallback);
    }

    private void submitFetch(String symbol, long time, int count, HistoryCallback historyCallback) {
        fetchExecutor.submit(new FetchTask(this, symbol, time, count, historyCallback));
    }

    /**
     * Registers with the subscriber directly and bypasses the pending-request queue. Only groups
     * whose name equals symbol reach historyCallback, and always with the flag set to true.
     */
    private void subscribeHistoryUpdates(String symbol, HistoryCallback historyCallback) {
        quoteSubscriber.onSymbolRequest(symbol, new watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.HistoryCallback() {
            @Override
            public void onHistory(SymbolGroup historyGroup) {
                if (symbol.equals(historyGroup.getName())) {
                    historyCallback.onQuotesLoaded(historyGroup, true);
                }
            }
        });
    }

    /**
     * Deserializes each year file and prints the path of any that fails, skipping it. It sorts the
     * result by start time and stores the list even when empty, so later calls are served from
     * memory.
     */
    private void loadYearHistories(String symbol) {
        ArrayList loaded = new ArrayList();
        Iterator it = listYearFiles(symbol).iterator();
        while (it.hasNext()) {
            String path = (String) it.next();
            try (FileInputStream fileInputStream = new FileInputStream(path);
                 ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
                PFMT5QuoteYearHistory quoteYearHistory = (PFMT5QuoteYearHistory) objectInputStream.readObject();
                objectInputStream.close();
                fileInputStream.close();
                if (quoteYearHistory != null) {
                    loaded.add(quoteYearHistory);
                }
            } catch (IOException | ClassNotFoundException e) {
                System.out.println(path);
                e.printStackTrace();
            }
        }
        Collections.sort(loaded, new Comparator<PFMT5QuoteYearHistory>() {
            public int compare(PFMT5QuoteYearHistory yearHistory, PFMT5QuoteYearHistory yearHistory2) {
                if (yearHistory.getStartTime() > yearHistory2.getStartTime()) {
                    return 1;
                }
                return yearHistory.getStartTime() < yearHistory2.getStartTime() ? -1 : 0;
            }
        });
        yearHistories.put(symbol, loaded);
    }

    /**
     * Merges a group of bars, in chronological order, into one bar of the period. Open, spread and
     * the volumes start from the first bar; high and low are the extremes; tick_volume, spread and
     * volume are summed; close comes from the last bar. An empty group gives null.
     */
    private PFMT5ChartBar aggregateBars(List bars, int period) {
        if (bars.size() == 0) {
            return null;
        }
        PFMT5ChartBar merged = new PFMT5ChartBar();
        for (int i = 0; i < bars.size(); i++) {
            PFMT5ChartBar bar = (PFMT5ChartBar) bars.get(i);
            if (i == 0) {
                // Week and month starts come from the UTC calendar rather than a fixed length.
                if (period == 10080) {
                    merged.setDatetime(startOfWeek(bar.getDatetime()));
                } else if (period == 43200) {
                    merged.setDatetime(startOfMonth(bar.getDatetime()));
                } else {
                    // Other periods floor to a multiple of period minutes since the epoch. For
                    // example, period 60 and datetime 7300 give 7300 - 7300 % 3600 = 7200.
                    merged.setDatetime(bar.getDatetime() - (bar.getDatetime() % (((long) period) * 60)));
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
                merged.setSpread(merged.getSpread() + bar.getSpread());
                merged.setVolume(merged.getVolume() + bar.getVolume());
            }
            if (i == bars.size() - 1) {
                merged.setClose(bar.getClose());
            }
        }
        return merged;
    }

    /**
     * Builds period bars from a list of histories. Each history's bars are walked from last to
     * first, and a group grows while bars stay in the window of the group's first bar; each closed
     * group becomes one bar. For daily, weekly and monthly periods, each history is first
     * collapsed to daily bars. The result is reversed because the groups are emitted in the order
     * of this backward walk.
     */
    private List toPeriodBars(List quoteHistories, int period) {
        ArrayList periodBars = new ArrayList();
        ArrayList group = new ArrayList();
        for (int i = 0; i < quoteHistories.size(); i++) {
            PFMT5QuoteHistory quoteHistory = (PFMT5QuoteHistory) quoteHistories.get(i);
            List bars = quoteHistory.getBars();
            if (period == 1440 || period == 10080 || period == 43200) {
                // 1440 minutes is one day. Daily, weekly and monthly bars are all built from these
                // daily bars.
                bars = aggregateHistoryBars(quoteHistory, 1440);
            }
            for (int j = bars.size() - 1; j >= 0; j--) {
                PFMT5ChartBar bar = (PFMT5ChartBar) bars.get(j);
                if (!isInSamePeriod(bar, group, period)) {
                    periodBars.add(aggregateBars(group, period));
                    group.clear();
                }
                // Adding at the front keeps the group in source order for aggregateBars. It also
                // makes group.get(0), which anchors isInSamePeriod, the bar just added.
                group.add(0, bar);
                // Only the last bar of the last history flushes the final group.
                if (i == quoteHistories.size() - 1 && j == 0) {
                    periodBars.add(aggregateBars(group, period));
                    group.clear();
                }
            }
        }
        Collections.reverse(periodBars);
        return periodBars;
    }

    /**
     * Groups one history's bars, in list order, into consecutive period windows and merges each
     * group. The window anchor is the group's first bar, and the last bar flushes the open group.
     * An empty history gives an empty list.
     */
    private List aggregateHistoryBars(PFMT5QuoteHistory quoteHistory, int period) {
        ArrayList periodBars = new ArrayList();
        ArrayList group = new ArrayList();
        for (int i = 0; i < quoteHistory.getBars().size(); i++) {
            PFMT5ChartBar bar = quoteHistory.getBars().get(i);
            if (isInSamePeriod(bar, group, period)) {
                group.add(bar);
                if (i == quoteHistory.getBars().size() - 1) {
                    periodBars.add(aggregateBars(group, period));
                    group.clear();
                }
            } else {
                // The group is not empty here, because isInSamePeriod returns true for an empty
                // group.
                periodBars.add(aggregateBars(group, period));
                group.clear();
                group.add(bar);
                if (i == quoteHistory.getBars().size() - 1) {
                    periodBars.add(aggregateBars(group, period));
                    group.clear();
                }
            }
        }
        return periodBars;
    }

    /**
     * Splits a list of histories into year objects. The first history opens a year. Following
     * histories that the current year accepts are buffered and applied together; the first one it
     * rejects flushes the buffer and opens a new year object. Input order therefore decides the
     * grouping.
     */
    private List groupIntoYears(List quoteHistories) {
        ArrayList years = new ArrayList();
        ArrayList pending = new ArrayList();
        PFMT5QuoteYearHistory quoteYearHistory = null;
        for (int i = 0; i < quoteHistories.size(); i++) {
            PFMT5QuoteHistory quoteHistory = (PFMT5QuoteHistory) quoteHistories.get(i);
            if (i == 0) {
                quoteYearHistory = new PFMT5QuoteYearHistory(quoteHistory);
                years.add(quoteYearHistory);
            } else if (quoteYearHistory.shouldUpdateWithQuoteHistory(quoteHistory)) {
                pending.add(quoteHistory);
                if (i == quoteHistories.size() - 1) {
                    quoteYearHistory.updateWithQuoteHistories(pending);
                    pending.clear();
                }
            } else {
                quoteYearHistory.updateWithQuoteHistories(pending);
                pending.clear();
                quoteYearHistory = new PFMT5QuoteYearHistory(quoteHistory);
                years.add(quoteYearHistory);
            }
        }
        return years;
    }

    /**
     * Returns the datetime of the last history in the first year of the ascending list, or 0 when
     * nothing is cached. fetchChartBars passes this value to HistoryUtils.minusOneDay before
     * requesting older data.
     */
    private long getLatestDatetime(String symbol) {
        List yearHistories = getYearHistories(symbol);
        long latestDatetime = 0;
        if (yearHistories != null && !yearHistories.isEmpty()) {
            List quoteHistories = ((PFMT5QuoteYearHistory) yearHistories.get(0)).getQuoteHistories();
            if (quoteHistories != null && !quoteHistories.isEmpty()) {
                latestDatetime = ((PFMT5QuoteHistory) quoteHistories.get(quoteHistories.size() - 1)).getDatetime();
            }
        }
        return latestDatetime;
    }

    /**
     * Deletes only Bar/<period>.dat; callers clear the in-memory list separately.
     */
    private void deleteBarFile(String symbol, int period) {
        Iterator<String> it = listBarFiles(symbol).iterator();
        while (it.hasNext()) {
            File file = new File(it.next());
            if (file.exists() && file.getName().equals(Integer.toString(period) + ".dat")) {
                file.delete();
            }
        }
    }

    /**
     * Deletes every plain file in the symbol directory, which is the same set that listYearFiles
     * reads.
     */
    private void deleteYearFiles(String symbol) {
        Iterator<String> it = listYearFiles(symbol).iterator();
        while (it.hasNext()) {
            File file = new File(it.next());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Tests whether chartBar falls inside the period window of the group's first bar; an empty
     * group accepts any bar. Weekly and monthly windows follow the UTC calendar, and other periods
     * use epoch-aligned windows. For example, period 5 with an anchor at 1000 gives the window 900
     * to 1199, so 1199 is inside and 1200 is outside.
     */
    private boolean isInSamePeriod(PFMT5ChartBar chartBar, List group, int period) {
        if (group.size() == 0) {
            return true;
        }
        PFMT5ChartBar bar = (PFMT5ChartBar) group.get(0);
        long periodStart;
        long periodEnd;
        if (period == 10080) {
            periodStart = startOfWeek(bar.getDatetime());
            periodEnd = endOfWeek(bar.getDatetime());
        } else if (period == 43200) {
            periodStart = startOfMonth(bar.getDatetime());
            periodEnd = endOfMonth(bar.getDatetime());
        } else {
            long datetime = bar.getDatetime();
            long periodSeconds = ((long) period) * 60;
            long offset = datetime % periodSeconds;
            periodStart = bar.getDatetime() - offset;
            periodEnd = (periodSeconds + periodStart) - 1;
        }
        long time = chartBar.getDatetime();
        return time < periodStart ? false : time <= periodEnd;
    }

    /**
     * Reports stale data when nothing is cached. It also reports stale data when the first history
     * of the last cached year lies on an earlier day number than now. Here now is shifted by
     * getTimeOffset hours, and day numbers are seconds / 86400.
     */
    private boolean needsRefresh(String symbol) {
        List yearHistories = getYearHistories(symbol);
        if (yearHistories.isEmpty()) {
            return true;
        }
        long datetime = ((PFMT5QuoteYearHistory) yearHistories.get(yearHistories.size() - 1)).getQuoteHistories().get(0).getDatetime();
        int timeOffset = this.tradeSession.getTimeOffset();
        int currentTime = (int) (System.currentTimeMillis() / 1000) + timeOffset * 3600;
        // For example, a history at 172800 (day 2) needs no refresh at 200000 (day 2) but does
        // need one at 259200 (day 3).
        if (datetime / 86400 != currentTime / 86400 && currentTime > datetime) {
            return true;
        }
        return false;
    }

    /**
     * Converts histories to period bars and merges them into the cached list for that period by
     * datetime; a new bar replaces a cached bar with the same time. It then writes the newest 1500
     * bars to Bar/<period>.dat. Memory may hold more than 1500 bars until the period is cleared
     * and reloaded.
     */
    final void saveBars(List bars, String symbol, int period, boolean replace) {
        List periodBars = toPeriodBars(bars, period);
        // Weekly and monthly results drop their first bar when more than one bar was built; a
        // single bar is kept.
        if ((period == 10080 || period == 43200) && periodBars.size() > 1) {
            periodBars.remove(0);
        }
        List cachedBars = getBars(symbol, period);
        // Without replace, if all cached bars end before the first new bar, the two sets do not
        // overlap, and the cached bars are first discarded from memory and disk. With replace,
        // this check is skipped and the merge below runs the same way.
        if (!replace && cachedBars.size() > 0 && periodBars.size() > 0) {
            PFMT5ChartBar firstPeriodBar = (PFMT5ChartBar) periodBars.get(0);
            PFMT5ChartBar cachedBar = (PFMT5ChartBar) cachedBars.get(cachedBars.size() - 1);
            if (cachedBar != null && cachedBar.getDatetime() < firstPeriodBar.getDatetime()) {
                cachedBars.clear();
                clearBarsForPeriod(symbol, period);
                deleteBarFile(symbol, period);
                // Reloading after the delete stores a fresh empty list, so cachedBars is again the
                // list held in the map.
                cachedBars = getBars(symbol, period);
            }
        }
        // The map removes duplicate datetimes. periodBars are put in second, so they win.
        Map barsByTime = new HashMap();
        for (Iterator it = cachedBars.iterator(); it.hasNext(); ) {
            PFMT5ChartBar chartBar = (PFMT5ChartBar) it.next();
            barsByTime.put(chartBar.getDatetime(), chartBar);
        }
        Iterator it = periodBars.iterator();
        while (it.hasNext()) {
            PFMT5ChartBar chartBar = (PFMT5ChartBar) it.next();
            barsByTime.put(chartBar.getDatetime(), chartBar);
        }
        ArrayList mergedBars = new ArrayList(barsByTime.values());
        Collections.sort(mergedBars, new Comparator<PFMT5ChartBar>() {
            public int compare(PFMT5ChartBar chartBar, PFMT5ChartBar chartBar2) {
                if (chartBar.getDatetime() > chartBar2.getDatetime()) {
                    return 1;
                }
                return chartBar.getDatetime() < chartBar2.getDatetime() ? -1 : 0;
            }
        });
        // Refilling in place updates the list that fileBarsBySymbol holds.
        cachedBars.clear();
        cachedBars.addAll(mergedBars);
        String periodName = String.valueOf(period);
        List savedBars = getBars(symbol, period);
        ArrayList newestBars = new ArrayList();
        // Walks back from the end of the ascending list, so with 2000 bars the indexes 500 to 1999
        // are kept, in their original order.
        for (int i = savedBars.size() - 1; i >= 0; i--) {
            PFMT5ChartBar chartBar = (PFMT5ChartBar) savedBars.get(i);
            newestBars.add(0, chartBar);
            if (newestBars.size() == 1500) {
                break;
            }
        }
        try {
            String barDir = getBarDir(symbol, true);
            String fileName = periodName + ".dat";
            String path = barDir + File.separator + fileName;
            File file = new File(path);
            try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                 ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
                objectOutputStream.writeObject(newestBars);
            }
        } catch (IOException e) {
            // A write failure leaves the merged bars in memory but not on disk.
            System.err.println("Error saving cached bars: " + e.getMessage());
        }
    }

    /**
     * Groups histories into years and merges each one into the cached year with the same start
     * time, or adds it as a new year. It then sorts the list and rewrites the file of every year
     * touched; untouched years keep their files.
     */
    final void saveYearHistories(String symbol, List quoteHistories, boolean replace) {
        List touchedYears = new ArrayList();
        List yearHistories = getYearHistories(symbol);
        List newYears = groupIntoYears(quoteHistories);
        // Without replace, the cache is discarded from memory and disk when its last year has no
        // latest bar or ends before the first new bar.
        if (!replace && yearHistories.size() > 0 && newYears.size() > 0) {
            PFMT5QuoteYearHistory lastCachedYear = (PFMT5QuoteYearHistory) yearHistories.get(yearHistories.size() - 1);
            PFMT5QuoteYearHistory firstNewYear = (PFMT5QuoteYearHistory) newYears.get(0);
            PFMT5ChartBar latestBar = lastCachedYear.getLatestBar();
            PFMT5ChartBar earliestBar = firstNewYear.getEarliestBar();
            if (latestBar == null || latestBar.getDatetime() < earliestBar.getDatetime()) {
                yearHistories.clear();
                // Removing the map entry detaches yearHistories from the map. The years merged
                // below still reach disk, and the next getYearHistories call reloads them from
                // those files.
                clearYearHistories(symbol);
                deleteYearFiles(symbol);
            }
        }
        Iterator it = newYears.iterator();
        outer:
        while (it.hasNext()) {
            PFMT5QuoteYearHistory newYear = (PFMT5QuoteYearHistory) it.next();
            Iterator cachedIt = yearHistories.iterator();
            while (cachedIt.hasNext()) {
                PFMT5QuoteYearHistory cachedYear = (PFMT5QuoteYearHistory) cachedIt.next();
                // A new year whose start time is already in the list is merged into that object,
                // so this step adds no second object with the same start time.
                if (cachedYear.getStartTime() == newYear.getStartTime()) {
                    cachedYear.updateWithQuoteHistories(newYear.getQuoteHistories());
                    touchedYears.add(cachedYear);
                    continue outer;
                }
            }
            yearHistories.add(newYear);
            touchedYears.add(newYear);
        }
        Collections.sort(yearHistories, new Comparator<PFMT5QuoteYearHistory>() {
            public int compare(PFMT5QuoteYearHistory yearHistory, PFMT5QuoteYearHistory yearHistory2) {
                if (yearHistory.getStartTime() > yearHistory2.getStartTime()) {
                    return 1;
                }
                return yearHistory.getStartTime() < yearHistory2.getStartTime() ? -1 : 0;
            }
        });
        it = touchedYears.iterator();
        while (it.hasNext()) {
            PFMT5QuoteYearHistory yearHistory = (PFMT5QuoteYearHistory) it.next();
            String yearPath = getYearFilePath(symbol, yearHistory, true);
            try (FileOutputStream fileOutputStream = new FileOutputStream(new File(yearPath));
                 ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
                objectOutputStream.writeObject(yearHistory);
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("cache quote history failed");
            }
        }
    }

    /**
     * Clears the memory caches, then sets the directory, session, subscriber and fetch executor,
     * all of which the other methods use. A repeated call replaces fetchExecutor for every
     * instance but reuses sharedExecutor.
     */
    public void init(String directory, ExecutorService executorService, HistoryParams historyParams, SymbolCallback symbolCallback) {
        clearCaches();
        baseDirectory = directory;
        tradeSession = historyParams;
        quoteSubscriber = symbolCallback;
        fetchExecutor = executorService;

        synchronized (QuoteHistoryCache.class){
            if (sharedExecutor == null){
                sharedExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("PFMT5QuoteHistoryManager"));
            }
        }
    }

    /**
     * Changes the session object given to init; needsRefresh reads this value as hours.
     */
    public void setTimeOffset(int timeOffset){
        tradeSession.setTimeOffset(timeOffset);
    }

    /**
     * Empties the maps only. Files stay on disk and are reloaded on the next access.
     */
    public void clearCaches() {
        fileBarsBySymbol.clear();
        yearHistories.clear();
        pendingRequests.clear();
        pendingCallbacks.clear();
    }

    /**
     * Sends the first queued request for the pair to the subscriber. When its group arrives, every
     * queued request with the same getDigits, getMultiple and getCount values receives that group,
     * and each is removed along with its callback. The next remaining request is then sent, and
     * the chain stops when the queue is empty. The method expects enqueueRequest to have created
     * both lists for the pair.
     */
    public void processPendingRequests(final String currencyPair) {
        final List requestsForPair = (List) pendingRequests.get(currencyPair);
        final List callbacks = (List) pendingCallbacks.get(currencyPair);
        if (requestsForPair.size() > 0) {
            final SymbolInfo firstRequest = (SymbolInfo) requestsForPair.get(0);
            quoteSubscriber.onSymbolInfo(firstRequest, new watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager.HistoryCallback() {
                @Override
                public void onHistory(SymbolGroup historyGroup) {
                    List sameRequests = new ArrayList();
                    for (int i = 0; i < requestsForPair.size(); i++) {
                        SymbolInfo symbolInfo = (SymbolInfo) requestsForPair.get(i);
                        if (firstRequest.getDigits() == symbolInfo.getDigits() &&
                                firstRequest.getMultiple() == symbolInfo.getMultiple() &&
                                firstRequest.getCount() == symbolInfo.getCount()) {
                            sameRequests.add(symbolInfo);
                        }
                    }
                    Iterator it = sameRequests.iterator();
                    while (it.hasNext()) {
                        SymbolInfo symbolInfo = (SymbolInfo) it.next();
                        int i = requestsForPair.indexOf(symbolInfo);
                        // A callback sits at the same index as its request, so the index is read
                        // before either removal.
                        HistoryCallback quoteCallback = (HistoryCallback) callbacks.get(i);
                        if (quoteCallback != null) {
                            quoteCallback.onQuotesLoaded(historyGroup, HistoryUtils.isNotEmpty(historyGroup.getItems()));
                        }
                        requestsForPair.remove(symbolInfo);
                        callbacks.remove(quoteCallback);
                    }
                    // The recursion runs inside the subscriber's callback, so each request is sent
                    // only after the previous response arrives.
                    processPendingRequests(currencyPair);
                }
            });
        }
    }

    /**
     * Entry point for chart bars of the record's symbol. getDigits is the period, getCount the
     * number of bars, and getDatetime the upper time bound. Datetime 0 asks for the newest bars: a
     * stale cache is refilled through the queue via CacheFillCallback; otherwise
     * QuoteRefreshCallback waits for a subscribed update. Any other datetime reads directly
     * through fetchChartBars.
     */
    public void getChartBars(final QuoteRecord quoteRecord, final ChartCallback chartCallback) {
        final List bars = new ArrayList();
        if (quoteRecord.getDatetime() == 0) {
            if (needsRefresh(quoteRecord.getSymbol())) {
                queueHistoryRequest(quoteRecord.getSymbol(), 0, new CacheFillCallback(this, quoteRecord, bars, chartCallback));
                return;
            }
            subscribeHistoryUpdates(quoteRecord.getSymbol(), new QuoteRefreshCallback(this, quoteRecord, bars, chartCallback));
            return;
        }
        fetchChartBars(quoteRecord, true, true, new ChartCallback() {
            public void onChartBars(List barList, boolean abort, boolean hasMoreRecent, boolean hasMoreOlder) {
                ChartCallback.super.onChartBars(barList, abort, hasMoreRecent, hasMoreOlder);
                for (int i = 0; i < barList.size(); i++) {
                    // Each chunk is inserted before the bars already held: held [c,d] plus chunk
                    // [a,b] gives [a,b,c,d].
                    bars.add(i, (PFMT5ChartBar) barList.get(i));
                }
                // The list is sent once the first flag is set or no more recent data is pending,
                // and is then emptied for the next round.
                if (abort || !hasMoreRecent) {
                    if (chartCallback != null) {
                        chartCallback.onChartBarsUpdated(bars, abort, hasMoreRecent || hasMoreOlder);
                    }
                    bars.clear();
                }
                // A final delivery drops this period's bars and the symbol's years from memory, so
                // later reads reload them from disk.
                if (abort) {
                    clearBarsForPeriod(quoteRecord.getSymbol(), quoteRecord.getDigits());
                    clearYearHistories(quoteRecord.getSymbol());
                }
            }
        });
    }

    /**
     * Appends the request and its callback at matching indexes, creating both lists the first time
     * a symbol is seen. A null callback is stored as well, which keeps the indexes aligned.
     */
    private void enqueueRequest(SymbolInfo symbolInfo, HistoryCallback historyCallback) {
        List request = (List) pendingRequests.get(symbolInfo.getSymbol());
        List callback = (List) pendingCallbacks.get(symbolInfo.getSymbol());
        if (request == null) {
            request = new ArrayList();
            pendingRequests.put(symbolInfo.getSymbol(), request);
        }
        if (callback == null) {
            callback = new ArrayList();
            pendingCallbacks.put(symbolInfo.getSymbol(), callback);
        }
        request.add(symbolInfo);
        callback.add(historyCallback);
    }

    /**
     * 清理指定货币对周期的图例数据
     * @param currencyPair 货币对
     * @param period 周期
     */
    final void clearBarsForPeriod(String currencyPair, int period) {
        // 获取指定货币对货币的图例数据
        Map cache = getBarsMap(currencyPair);
        // Removing the key makes the next getBars call reload this period from Bar/<period>.dat.
        cache.remove(Integer.toString(period));
    }

    /**
     * 清理指定货币对货币的报价图例数据
     * @param currencyPair 货币对
     */
    final void clearYearHistories(String currencyPair) {
        // The next getYearHistories call reloads the year files.
        yearHistories.remove(currencyPair);
    }

    /**
     * 返回指定货币对货币当前缓存中的报价总数量
     * @param currencyPair 货币对
     * @return 缓存报价数量
     */
    private int countQuoteHistories(String currencyPair) {
        // fetchChartBars compares this count before and after a load to tell whether new histories
        // arrived.
        int total = 0;
        List yearHistories = getYearHistories(currencyPair);
        if (yearHistories == null || yearHistories.isEmpty()) {
            return total;
        }
        Iterator it = yearHistories.iterator();
        while (it.hasNext()) {
            PFMT5QuoteYearHistory yearHistory = (PFMT5QuoteYearHistory) it.next();
            List histories = yearHistory.getQuoteHistories();
            if (histories != null) {
                total = total + histories.size();
            }
        }
        return total;
    }

    /**
     * 返回 Bar 数据存储路径 并在 Bar 数据缓存目录不存在时 创建该目录
     * @param currencyPair 货币对
     * @param create 是否自动创建目录
     * @return Bar 数据存储路径
     */
    private String getBarDir(String currencyPair, boolean create) {
        // Bar lies inside the symbol directory, which is why listYearFiles skips directories.
        String path = getSymbolDir(currencyPair, create) + File.separator + "Bar";
        File file = new File(path);
        if (!file.exists() && create) {
            file.mkdirs();
        }
        // 返回 Bar 数据存储目录路径
        return path;
    }

    /**
     * 返回指定货币对货币的 Bar 缓存文件路径集合
     * @param currencyPair 货币对
     * @return Bar 缓存文件路径集合
     */
    private List listBarFiles(String currencyPair) {
        List barList = new ArrayList();
        // A missing Bar directory gives an empty list, because listFiles then returns null.
        File[] fileList = new File(getBarDir(currencyPair, false)).listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (!file.isDirectory()) {
                    barList.add(file.getAbsolutePath());
                }
            }
        }
        return barList;
    }

    /**
     * 返回指定周期指定货币对数据的 Bar 数据存储集合
     * @param currencyPair 货币对
     * @param period 周期
     * @return 指定周期指定货币对数据的 Bar 数据存储集合
     */
    private List getBars(String currencyPair, int period) {
        // getBarsMap loads every Bar file first, and loadBarsForPeriod runs only when the period
        // is absent. Because it always stores a list, the recursion ends after one step.
        List list = (List) getBarsMap(currencyPair).get(String.valueOf(period));
        if (list == null) {
            loadBarsForPeriod(currencyPair, period);
            return getBars(currencyPair, period);
        }
        return list;
    }

    /**
     * Takes up to getCount cached bars older than getDatetime, or of any age when it is 0, in
     * ascending order. If enough are found, or both flags are false, they are delivered with the
     * first flag set to true, which ends the fetch. Otherwise any non-empty partial result is
     * delivered with that flag false, and a follow-up record asks for the remaining count before
     * the earliest bar seen. The method reads cached histories while fetchRecent holds, then
     * queues requests while fetchOlder holds, and calls itself again after each save.
     */
    final void fetchChartBars(final QuoteRecord quoteRecord, final boolean fetchRecent, final boolean fetchOlder, final ChartCallback chartCallback) {
        List barList = new ArrayList();
        List cachedBars = getBars(quoteRecord.getSymbol(), quoteRecord.getDigits());
        for (int i = cachedBars.size() - 1; i >= 0; i--) {
            PFMT5ChartBar chartBar = (PFMT5ChartBar) cachedBars.get(i);
            if (quoteRecord.getDatetime() == 0 || chartBar.getDatetime() < quoteRecord.getDatetime()) {
                barList.add(0, chartBar);
                if (barList.size() == quoteRecord.getCount()) {
                    break;
                }
            }
        }
        // For example, count 100 with 40 cached bars older than datetime: the 40 are sent, and the
        // follow-up asks for 60 bars before the earliest of them.
        if (barList.size() < quoteRecord.getCount()){
            if (fetchRecent || fetchOlder){
                if (chartCallback != null && barList.size() > 0){
                    chartCallback.onChartBars(barList, false, fetchRecent, fetchOlder);
                }

                // When nothing was collected, the bound falls back to the oldest cached bar, and
                // then to the requested datetime.
                long lastDate = quoteRecord.getDatetime();
                if (barList.size() > 0){
                    lastDate = ((PFMT5ChartBar) barList.get(0)).getDatetime();
                } else if (cachedBars.size() > 0){
                    lastDate = ((PFMT5ChartBar) cachedBars.get(0)).getDatetime();
                }

                final QuoteRecord nextRecord = new QuoteRecord();
                nextRecord.setSymbol(quoteRecord.getSymbol());
                nextRecord.setDigits(quoteRecord.getDigits());
                nextRecord.setCount(quoteRecord.getCount() - barList.size());
                nextRecord.setDatetime(lastDate);

                if (fetchRecent){
                    requestRecentBars(nextRecord.getSymbol(), nextRecord.getDatetime(), new HistoryCallback() {
                        public void onBarsLoaded(List quoteHistories, boolean complete) {
                            HistoryCallback.super.onBarsLoaded(quoteHistories, complete);
                            saveBars(quoteHistories, nextRecord.getSymbol(), nextRecord.getDigits(), true);
                            // A short result of fewer than 100 histories turns fetchRecent off, so
                            // the next round moves on to queued requests.
                            fetchChartBars(nextRecord, complete, fetchOlder, chartCallback);
                        }
                    });
                } else if (fetchOlder){

                    long datetime = getLatestDatetime(nextRecord.getSymbol());
                    long olderTime = HistoryUtils.minusOneDay(datetime);
                    // When the stepped-back time is not positive, no request is queued. The call
                    // with both flags false delivers what is cached and ends the fetch.
                    if (olderTime <=0L){
                        fetchChartBars(nextRecord, false, false, chartCallback);
                        return;
                    }
                    final int previousNum = countQuoteHistories(nextRecord.getSymbol());

                    queueHistoryRequest(nextRecord.getSymbol(), olderTime, new HistoryCallback() {
                        @Override
                        public void onQuotesLoaded(SymbolGroup historyGroup, boolean hasItems) {
                            HistoryCallback.super.onQuotesLoaded(historyGroup, hasItems);
                            saveYearHistories(historyGroup.getName(), historyGroup.getItems(), true);
                            // fetchOlder stays on only while the response had items and the cached
                            // history count grew, so a response that adds nothing ends the chain.
                            // fetchRecent is set again so the new histories are read as bars
                            // first.
                            boolean tooMore = countQuoteHistories(nextRecord.getSymbol()) > previousNum;

                            fetchChartBars(nextRecord, true, hasItems && tooMore, chartCallback);
                        }
                    });
                }
                return;
            }
        }
        if (chartCallback != null){
            chartCallback.onChartBars(barList, true, fetchRecent, fetchOlder);
        }
    }

    /**
     * 返回指定货币对的货币的图例数据
     * @param currencyPair 货币对
     * @return 图例数据
     */
    private Map getBarsMap(String currencyPair) {
        Map map = (Map) fileBarsBySymbol.get(currencyPair);
        if (map == null) {
            // loadFileBars always stores a map, so this second lookup does not return null.
            loadFileBars(currencyPair);
            return (Map) fileBarsBySymbol.get(currencyPair);
        }
        return map;
    }

    /**
     * 返回指定时间所属月份的月底最后一刻的秒级时间戳
     * @param time 秒级时间戳
     * @return 指定时间所属月份的月底最后一刻的秒级时间戳
     */
    private long endOfMonth(long time) {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.setTimeInMillis(time * 1000);
        instance.add(Calendar.MONTH, 1);
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        // For example, time 0 gives 2678399, one second before the next month starts at 2678400.
        // The last-millisecond step is floored by the division.
        instance.add(Calendar.MILLISECOND, -1);
        return instance.getTimeInMillis() / 1000;
    }

    /**
     * 返回指定时间所属月份的月初第一刻的秒级时间戳
     * @param time 秒级时间戳
     * @return 指定时间所属月份的月初第一刻的秒级时间戳
     */
    private long startOfMonth(long time) {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.setTimeInMillis(time * 1000);
        // For example, 2678500 gives 2678400.
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis() / 1000;
    }


    /**
     * 返回指定时间所属周的最后一天最后一刻的秒级时间戳
     * @param time 秒级时间戳
     * @return 指定时间所属周的最后一天最后一刻的秒级时间戳
     */
    private long endOfWeek(long time) {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.setTimeInMillis(time * 1000);
        instance.set(Calendar.DAY_OF_WEEK, instance.getFirstDayOfWeek() + 6);
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        instance.set(Calendar.MILLISECOND, 999);
        // 获取时间戳（秒）
        return instance.getTimeInMillis() / 1000;
    }


    /**
     * 返回指定时间所属周的第一天第一刻的秒级时间戳
     * @param time 秒级时间戳
     * @return 指定时间所属周的第一天第一刻的秒级时间戳
     */
    private long startOfWeek(long time) {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.setTimeInMillis(time * 1000);
        // The first day of the week comes from the default locale's calendar, so weekly windows
        // depend on the locale; endOfWeek uses the same first day.
        instance.set(Calendar.DAY_OF_WEEK, instance.getFirstDayOfWeek());
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        // 获取时间戳（秒）
        return instance.getTimeInMillis() / 1000;
    }

    /**
     * Synchronized on this cache, since FetchTask calls it from a fetchExecutor thread.
     * loadYearHistories always stores a list, so the result is not null.
     */
    final synchronized List getYearHistories(String symbol) {
        List list = (List) yearHistories.get(symbol);
        if (list == null) {
            loadYearHistories(symbol);
            return (List) yearHistories.get(symbol);
        }
        return list;
    }

    /**
     * Names threads prefix-Thread-1, prefix-Thread-2 and so on, counting per factory.
     */
    static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private final String namePrefix;

        public NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, namePrefix + "-Thread-" + threadCounter.getAndIncrement());
        }
    }

    /**
     * Both methods default to doing nothing. fetchChartBars calls onChartBars with the first flag
     * true only on its final delivery. The wrapper callbacks in this package pass the assembled
     * list on through onChartBarsUpdated.
     */
    public interface ChartCallback {
        default void onChartBars(List quoteHistories, boolean fetchAll, boolean hasMoreRecent, boolean hasMoreOlder) {
        }

        default void onChartBarsUpdated(List quoteHistories, boolean fetchAll, boolean hasMore) {
        }
    }

    /**
     * onQuotesLoaded receives groups from the pending-request queue or from a subscription, and
     * onBarsLoaded receives cached histories from FetchTask on sharedExecutor. Both default to
     * doing nothing.
     */
    interface HistoryCallback {
        default void onQuotesLoaded(SymbolGroup historyGroup, boolean hasItems) {
        }

        default void onBarsLoaded(List quoteHistories, boolean complete) {
        }
    }
}
