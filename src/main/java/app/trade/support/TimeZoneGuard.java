package app.trade.support;

import app.market.cache.SymbolSubscriptions;

import app.session.TradeAccountManager;

import app.autotrade.ListEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.webapi.statistics.StatisticsServiceAdapter;

/**
 * Server time-zone check.
 *
 * Subscribes to the first tradable forex symbol. On its {@link #GUARD_QUOTE_SKIP_COUNT}th quote the
 * server's UTC offset is estimated from the quote timestamp and the device clock; if it differs from
 * the time zone known to TCLoginHelper, the account's server name and the estimate are reported.
 */
public class TimeZoneGuard {
    /**
     * TAG doubles as the quote subscription key, so subscribe and unsubscribe must pass the same
     * value.
     */
    private final String TAG = "TimeZoneGuard";
    private static final int GUARD_QUOTE_SKIP_COUNT = 200;

    private static TimeZoneGuard instance;

    private String serverName;
    private int quoteCount;
    private WtSymbol guardSymbol;

    /**
     * Creates the single instance lazily and registers it with EventBus only on first access. There is
     * no synchronization, so the first call should come from one thread.
     */
    public static TimeZoneGuard getInstance() {
        if (instance == null) {
            instance = new TimeZoneGuard();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Subscribe
    public void OnQuote(ListEvent event) {
        WtSymbol symbol = guardSymbol;
        if (symbol == null)
            return;

        List<WtQuote> quotes = (List<WtQuote>) event.getItems();
        for (WtQuote quote : quotes) {
            if (quote.getSymbolId() != symbol.getSymbolId())
                continue;

            // The check uses equality, not >=, so it runs once per reset(). Later quotes keep
            // raising the counter with no effect.
            if (++quoteCount == GUARD_QUOTE_SKIP_COUNT) {
                checkServerOffset(quote);
                SymbolSubscriptions.removeSubscription(TAG);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public WtSymbol findForexSymbol() {
        List<WtSymbol> list = (List<WtSymbol>) SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.Forex);

        for (WtSymbol t : list) {
            if (t.isCanTrade())
                return t;
        }
        return null;
    }

    /**
     * Restarts the count and picks the symbol again. With no tradable forex symbol, guardSymbol
     * becomes null, nothing is subscribed, and OnQuote ignores every event.
     */
    public void reset() {
        quoteCount = 0;

        WtSymbol symbol;
        if ((symbol = guardSymbol = findForexSymbol()) == null)
            return;

        SymbolSubscriptions.addSubscription(TAG, symbol);
    }

    private void checkServerOffset(WtQuote quote) {
        long localTimeStamp = System.currentTimeMillis() / 1000;

        // Server offset in hours: quote.timestamp is server time, localTimeStamp is UTC,
        // rounded to the nearest whole hour
        float offset = (quote.getTimestamp() - localTimeStamp) / 3600f;
        // Rounds half away from zero before truncating. 2.6 becomes 3.1, then 3. -2.6 becomes
        // -3.1, then -3. A quote 10800 s ahead gives 3.
        offset = (offset > 0) ? (float) (offset + 0.5) : (float) (offset - 0.5);
        int timezone = (int) offset;

        // Nothing is reported when the estimate matches, when there is no current account, or when
        // its server name is null.
        if (timezone != TCLoginHelper.getTimeZone()) {
            TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
            if (account != null) {
                serverName = account.tc_accountServerName();
                if (serverName != null) {
                    StatisticsServiceAdapter.reportServerTimeZone(serverName, timezone);
                }
            }
        }
    }
}
