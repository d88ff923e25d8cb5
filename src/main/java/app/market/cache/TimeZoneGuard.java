/*
 * Estimates the trade server's time zone from live quotes and reports it when it differs from the
 * offset TCLoginHelper holds. reset picks the first tradable forex symbol and subscribes to it
 * under the tag TimeZoneGuard. OnQuote counts quotes for that symbol. It is registered on the
 * default EventBus when the instance is first created. On the 200th quote it compares that quote's
 * timestamp with the clock and removes the subscription. Until reset finds a symbol, quotes are
 * ignored.
 */
package app.market.cache;

import app.session.TradeAccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.autotrade.ListEvent;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.webapi.statistics.StatisticsServiceAdapter;

public class TimeZoneGuard {

    private String serverName;
    private static TimeZoneGuard instance;
    private WtSymbol symbol;
    /**
     * Quotes seen for symbol since the last reset; the sync runs only when the count reaches
     * exactly 200.
     */
    private int quoteCount;
    private final String logTag = "TimeZoneGuard";

    public static TimeZoneGuard getInstance() {
        if (instance == null) {
            instance = new TimeZoneGuard();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    // Compares server timestamp vs local timestamp to derive the timezone offset in whole hours
    // and reports it when it differs from the current offset
    private void syncServerTimeZone(WtQuote quote) {
        long now = System.currentTimeMillis();
        long nowSec = now / 1000L;
        long serverSec = quote.getTimestamp();
        float localServerDiff = (serverSec - nowSec) / 3600.0f;
        int offset;
        // The difference in hours is rounded half away from zero: 2.6 gives 3 and -2.6 gives -3.
        if (localServerDiff > 0.0f) {
            offset = (int) (localServerDiff + 0.5f);
        } else {
            offset = (int) (localServerDiff - 0.5f);
        }
        if (offset == TCLoginHelper.getTimeZone()) {
            return;
        }
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        if (account != null) {
            this.serverName = account.tc_accountServerName();
            if (this.serverName != null) {
                StatisticsServiceAdapter.syncServerTimeZone(this.serverName, offset);
            }
        }
    }

    @Subscribe
    public void OnQuote(ListEvent holder) {
        if (this.symbol == null) {
            return;
        }
        for (WtQuote quote : (List<WtQuote>) holder.getItems()) {
            if (quote.getSymbolId() == this.symbol.getSymbolId()) {
                this.quoteCount++;
                // Testing equality rather than >= gives a single sync per reset, even if more
                // quotes arrive before the subscription is removed.
                if (this.quoteCount == 200) {
                    syncServerTimeZone(quote);
                    SymbolSubscriptions.removeSubscription("TimeZoneGuard");
                }
            }
        }
    }

    // Finds the first tradable forex symbol as quote source
    public WtSymbol findTradableSymbol() {
        for (WtSymbol sym : (List<WtSymbol>) SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.Forex)) {
            if (sym.isCanTrade()) {
                return sym;
            }
        }
        return null;
    }

    public void reset() {
        this.quoteCount = 0;
        // Counting restarts with a freshly chosen symbol; with no tradable forex symbol nothing is
        // subscribed and quotes stay ignored.
        this.symbol = findTradableSymbol();
        if (this.symbol == null) {
            return;
        }
        SymbolSubscriptions.addSubscription("TimeZoneGuard", this.symbol);
    }
}
