package app.trade.support;

import app.session.TradeAccountManager;

import app.autotrade.YesterdayCloseEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.BarData;
import watt.app.android.bean.WtSymbol;
import watt.app.android.tradeSdk.common.pftc.TCClient;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCBarDataParam;
import watt.app.android.tradeSdk.common.pftc.TCPlatform;
import watt.app.android.utils.CurrencySymbolUtils;

/**
 * K-line data loader.
 * Requests for empty symbols are skipped; yesterday-close updates are skipped on MT5.
 */
public class ChartDataLoader {

    // ============================================================
    // Callback interfaces
    // ============================================================

    public interface BarDataCallback {
        void onBars(Object bar, BarData barData, boolean hasMore);
    }

    public interface CompleteCallback {
        void onComplete();
    }

    // ============================================================
    // Public methods
    // ============================================================

    /**
     * Load K-line data for a given symbol + period.
     */
    public static void loadBars(WtSymbol symbol,
                                int period,
                                int count,
                                BarDataCallback callback) {
        // The period is mapped for the request, but BarData keeps the caller's period. For
        // example, 120 is requested as 60 and stored as 120.
        requestBars(symbol, toApiPeriod(period), count, 0, (bar, request, bars, ret, hasMore) -> {
            BarData barData = new BarData(symbol, period);
            barData.addBars(0, bars);
            // The flag passed on is true when ret is set or when the server reports no more bars.
            callback.onBars(bar, barData, ret || !hasMore);
        });
    }

    /**
     * Load 1440 bars of the given period (the period is requested as is).
     */
    public static void loadDailyBars(WtSymbol symbol,
                                     int period,
                                     BarDataCallback callback) {
        BarData barData = new BarData(symbol, period);
        getTodayStart();

        // The period is requested unmapped, unlike in loadBars, and 1440 is the bar count. Each
        // response builds a fresh BarData copied from the one created above.
        requestBars(symbol, period, 1440, 0, (bar, request, bars, ret, hasMore) -> {
            boolean more = ret || !hasMore;
            BarData barData1 = new BarData(barData);

            barData1.addBars(0, bars);
            callback.onBars(bar, barData1, more);
        });
    }

    /**
     * Load and broadcast the latest D1 close (yesterday close line).
     */
    public static void publishYesterdayClose(WtSymbol symbol) {
        // Skipped silently on MT5 or for an empty symbol; no event is posted.
        if (isMt5() || !isValidSymbol(symbol)) {
            return;
        }

        requestLatestDailyBar(symbol, (bar, request, bars, ret, hasMore) -> {
            BarData barData = buildDailyChart(symbol, request.getPeriod(), bars);
            if (barData != null) {
                YesterdayCloseEvent event = new YesterdayCloseEvent(barData);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Update only yesterday-close (without broadcasting).
     */
    public static void updateYesterdayClose(WtSymbol symbol, CompleteCallback callback) {
        if (isMt5() || !isValidSymbol(symbol)) {
            // The callback still runs when the update is skipped, so callers waiting on it are
            // released.
            if (callback != null) callback.onComplete();
            return;
        }

        requestLatestDailyBar(symbol, (bar, request, bars, ret, hasMore) -> {
            buildDailyChart(symbol, request.getPeriod(), bars);
            if (callback != null) callback.onComplete();
        });
    }

    /**
     * Load more history bars beyond the current dataset.
     */
    public static void loadMoreBars(BarData barData, int count, BarDataCallback callback) {
        if (barData == null || callback == null) {
            return;
        }

        // Needs at least one bar, because its first time, t[0], is the anchor for the history
        // request.
        int barCount = barData.getCount();
        if (barCount <= 0) {
            return;
        }

        if (isValidSymbol(barData.getSymbol())) {
            long[] t = barData.getTimes();
            long timestamp = t[0];
            int period = barData.getPeriod();
            // The period is mapped as in loadBars, while the copy is set back to the original
            // period.
            requestBars(barData.getSymbol(), toApiPeriod(period), count, timestamp, (bar, request, bars, ret, more) -> {
                BarData barData1 = new BarData(barData);

                barData1.setPeriod(period);
                barData1.addBars(0, bars);
                callback.onBars(bar, barData1, ret || !more);
            });
        }
    }

    // ============================================================
    // Internal methods
    // ============================================================

    private static void requestBars(WtSymbol symbol, int period, int count,
                                     long timestamp, watt.app.android.tradeSdk.common.pftc.BarDataCallback callback) {
        // An invalid symbol or a null callback drops the request without any callback, so the
        // caller gets no response.
        if (!isValidSymbol(symbol) || callback == null) {
            return;
        }

        TCBarDataParam param = new TCBarDataParam();
        param.setSymbol(symbol.getSymbol());
        param.setPeriod(period);
        param.setCount(count);
        param.setTimestamp(timestamp);
        TCLoginHelper.getChart(param, callback);
    }

    private static long getTodayStart() {
        return CurrencySymbolUtils.getDayStart(System.currentTimeMillis());
    }

    /**
     * Map a chart period ID to the period value sent in the bar request.
     */
    private static int toApiPeriod(int period) {
        // Some periods are requested at a base period: 2, 3 and 4 use 1; 45 uses 15; 120 and 180
        // use 60. Any other period is sent unchanged.
        switch (period) {
            case 2:
            case 3:
            case 4:
                return 1;
            case 45:
                return 15;
            case 120:
            case 180:
                return 60;
            default:
                return period;
        }
    }

    private static void requestLatestDailyBar(WtSymbol symbol, watt.app.android.tradeSdk.common.pftc.BarDataCallback callback) {
        // Requests a single 1440 bar anchored 12 hours (43200 s) after the current time, in
        // seconds.
        requestBars(symbol, 1440, 1, System.currentTimeMillis() / 1000 + 12 * 60 * 60, callback);
    }

    private static boolean isValidSymbol(WtSymbol symbol) {
        return symbol != null && symbol.getSymbol() != null && !symbol.getSymbol().isEmpty();
    }

    private static boolean isMt5() {
        // The connected client's platform is checked first. The current account's type is used
        // when there is no client or it is not MT5.
        TCClient client = TCLoginHelper.getClient();
        if (client != null && client.getPlatformType() == TCPlatform.PlatformType.MT5) {
            return true;
        }
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        return account != null && account.tc_accountType() == TCAccount.AccountType.MT5;
    }

    private static BarData buildDailyChart(WtSymbol symbol,
                                           int period,
                                           List bars) {
        BarData barData = new BarData(symbol, period);
        barData.addBars(0, bars);
        int barCount = barData.getCount();
        // An empty response returns null and leaves the yesterday close unchanged.
        if (barCount - 1 < 0) {
            return null;
        }
        double[] v = barData.getCloses();
        long[] t = barData.getTimes();
        // The last bar is taken as the newest; its close and time become the yesterday close.
        symbol.getWtSymbolMarket().setYesterdayClosePrice(v[barCount - 1], t[barCount - 1]);
        return barData;
    }
}
