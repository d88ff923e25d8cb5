/*
 * Fetches price bars for a symbol through TCLoginHelper.getChart and delivers them as a BarSeries.
 * Every request passes through requestBars, which drops the call for a null or empty symbol or a
 * null callback; the caller then gets no answer. Each fetch method passes isComplete || !hasMore
 * as the isLoadMore flag of BarCallback. publishBars and fetchBarsThenNotify request one bar at
 * period 1440 and store its close as the symbol's yesterday close. publishBars then posts a
 * YesterdayCloseEvent, and fetchBarsThenNotify calls back. Both request nothing for MT5 sessions
 * or accounts.
 */
package app.market.cache;

import app.session.TradeAccountManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.autotrade.YesterdayCloseEvent;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.BarSeries;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.BarData;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCBarDataParam;
import watt.app.android.tradeSdk.common.pftc.TCPlatform;
import watt.app.android.tradeSdk.common.pftc.BarDataCallback;
import watt.app.android.tradeSdk.common.pftc.TCClient;
import watt.app.android.utils.CurrencySymbolUtils;

public class BarRequests {

    public interface BarCallback {
        void onBars(Object data, BarSeries series, boolean isLoadMore);
    }

    public interface CompletionCallback {
        void onComplete();
    }

    // Core request method
    private static void requestBars(WtSymbol symbol, int timeframe, int barCount, long endTime, BarDataCallback callback) {
        if (!isValidSymbol(symbol) || callback == null) {
            return;
        }
        TCBarDataParam param = new TCBarDataParam();
        param.setSymbol(symbol.getSymbol());
        param.setPeriod(timeframe);
        param.setCount(barCount);
        param.setTimestamp(endTime);
        TCLoginHelper.getChart(param, callback);
    }

    // Maps periods 2-4 to 1, 45 to 15 and 120/180 to 60; others stay as they are
    private static int normalizePeriod(int period) {
        switch (period) {
            case 2: return 1;
            case 3: return 1;
            case 4: return 1;
            case 45: return 15;
            case 120: return 60;
            case 180: return 60;
            default: return period;
        }
    }

    // Requests bars with the normalized period; the resulting series keeps the requested period
    public static void fetchBars(WtSymbol symbol, int timeframe, int count, BarCallback callback) {
        // For example a timeframe of 45 asks the server for period 15 bars, while the series is
        // still labelled 45.
        int normalized = normalizePeriod(timeframe);
        requestBars(symbol, normalized, count, 0L, (data, param, barRecords, isComplete, hasMore) -> {
            BarSeries series = new BarSeries(symbol, timeframe);
            // New bars go in at index 0, in front of any bars already there.
            series.insertBars(0, barRecords);
            callback.onBars(data, series, isComplete || !hasMore);
        });
    }

    private static long currentDayStart() {
        return CurrencySymbolUtils.toServerTimeSeconds(System.currentTimeMillis());
    }

    public static void fetchDailyBars(WtSymbol symbol, int period, BarCallback callback) {
        // Each response inserts into a new BarSeries built from this one, not into this one.
        BarSeries series = new BarSeries(symbol, period);
        currentDayStart();
        // Requests 1440 bars at the period as given, without normalization.
        requestBars(symbol, period, 1440, 0L, (data, param, barRecords, isComplete, hasMore) -> {
            boolean isLast = isComplete || !hasMore;
            BarSeries copy = new BarSeries(series);
            copy.insertBars(0, barRecords);
            callback.onBars(data, copy, isLast);
        });
    }

    private static void requestLastDailyBar(WtSymbol symbol, BarDataCallback callback) {
        // The end timestamp is in seconds, 43200 past the current time.
        long endTime = (System.currentTimeMillis() / 1000L) + 43200L;
        requestBars(symbol, 1440, 1, endTime, callback);
    }

    public static void fetchMoreBars(BarSeries series, int count, BarCallback callback) {
        if (series == null || callback == null || series.getBarCount() <= 0) {
            return;
        }
        WtSymbol symbol = series.getSymbol();
        if (!isValidSymbol(symbol)) {
            return;
        }
        // The request ends at the timestamp of the series' first bar, and the results are inserted
        // at index 0, in front of the existing bars.
        long endTime = series.getTimestamps()[0];
        int period = series.getPeriod();
        int normalized = normalizePeriod(period);
        requestBars(series.getSymbol(), normalized, count, endTime, (data, param, barRecords, isComplete, hasMore) -> {
            BarSeries copy = new BarSeries(series);
            // The copy is labelled with the original period, since the request used the normalized
            // one.
            copy.setPeriod(period);
            copy.insertBars(0, barRecords);
            callback.onBars(data, copy, isComplete || !hasMore);
        });
    }

    // Requests the last daily bar, updates the yesterday close price and posts the series
    public static void publishBars(WtSymbol symbol) {
        if (isMt5Account()) {
            return;
        }
        if (!isValidSymbol(symbol)) {
            return;
        }
        requestLastDailyBar(symbol, (data, param, barRecords, isComplete, hasMore) -> {
            BarSeries series = buildSeriesAndSetClose(symbol, param.getPeriod(), barRecords);
            // A null series means no bar came back, and then no event is posted.
            if (series != null) {
                YesterdayCloseEvent event = new YesterdayCloseEvent(new BarData(series));
                EventBus.getDefault().post(event);
            }
        });
    }

    // Requests the last daily bar to update the yesterday close price, then notifies the callback
    public static void fetchBarsThenNotify(WtSymbol symbol, CompletionCallback callback) {
        // The callback still fires when nothing is requested, so a caller waiting for completion
        // is always answered.
        if (isMt5Account()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        if (!isValidSymbol(symbol)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        requestLastDailyBar(symbol, (data, param, barRecords, isComplete, hasMore) -> {
            // Only the yesterday-close update is wanted here; the returned series is discarded.
            buildSeriesAndSetClose(symbol, param.getPeriod(), barRecords);
            if (callback != null) {
                callback.onComplete();
            }
        });
    }

    // Guards against null/empty symbol
    private static boolean isValidSymbol(WtSymbol symbol) {
        return symbol != null && symbol.getSymbol() != null && !symbol.getSymbol().isEmpty();
    }

    // Whether the active session or the current account is MT5
    private static boolean isMt5Account() {
        TCClient session = TCLoginHelper.getClient();
        // The live session's platform is checked first; the stored current account is the fallback
        // when the session is absent or not MT5.
        if (session != null && session.getPlatformType() == TCPlatform.PlatformType.MT5) {
            return true;
        }
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        return account != null && account.tc_accountType() == TCAccount.AccountType.MT5;
    }

    // Shared: build BarSeries, validates data, updates yesterday close price
    // Returns the series if data is valid, null otherwise
    private static BarSeries buildSeriesAndSetClose(WtSymbol symbol, int period, List barRecords) {
        BarSeries series = new BarSeries(symbol, period);
        series.insertBars(0, barRecords);

        // Extract last bar's close and timestamp for yesterday close
        int last = series.getBarCount() - 1;
        // An empty response yields null and leaves the yesterday close unchanged.
        if (last < 0) {
            return null;
        }
        symbol.getWtSymbolMarket().setYesterdayClosePrice(series.getCloses()[last], series.getTimestamps()[last]);
        return series;
    }
}
