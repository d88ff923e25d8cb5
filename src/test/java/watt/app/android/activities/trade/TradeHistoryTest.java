package watt.app.android.activities.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.pelrivio.R;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.trade.support.TradeExecutor;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.activities.trade.position.CloseActivity;
import watt.app.android.activities.trade.position.HistoryOrderDetailsActivity;
import watt.app.android.activities.trade.position.TradeHistoryActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;

/**
 * Trade history from All features on an MT5 account: a bought and closed position is listed as the
 * buy it was, counted in the totals, and its row opens the order details.
 */
public class TradeHistoryTest extends TradeScreenTestBase {

    @Before
    public void answersOnTheMainThread() {
        // The screens take the REST answers on the main thread, as in the app.
        RxAndroidPlugins.reset();
    }

    /** A 0.10-lot EURUSD buy, sent as the order screen sends it, once its price has come. */
    static WtSymbol buyEurusd(BrokerLoginActivity from) {
        WtSymbol symbol = SymbolManager.getSymbolByName("EURUSD");
        TCLoginHelper.subscribeQuotes(new int[]{symbol.getSymbolId()});
        await(() -> symbol.getOpenPrice(true) > 0);
        TradeExecutor.instance.placeOrder(from, symbol, false, true, 0, 0.10, 0, 0, 0, 0);
        awaitNext(from);
        await(() -> TCLoginHelper.getOpenTrades().size() == 1);
        return symbol;
    }

    @Test
    public void closedPositionIsListedAndOpensItsDetails() {
        BrokerLoginActivity linked = login(2, "LocalTrade5-Demo", "500001", "demo123");
        awaitNext(linked);
        buyEurusd(linked);
        CloseActivity close = Robolectric.buildActivity(CloseActivity.class, CloseActivity.createIntent(
                RuntimeEnvironment.getApplication(), (WtTradeRecord) TCLoginHelper.getOpenTrades().get(0))).setup().get();
        close.findViewById(R.id.trade_ca_tv_close).performClick();
        confirm();
        await(() -> TCLoginHelper.getOpenTrades().isEmpty());

        AllFeaturesActivity all = Robolectric.buildActivity(AllFeaturesActivity.class).setup().get();
        all.findViewById(R.id.feature_ll_history).performClick();
        TradeHistoryActivity history = Robolectric.buildActivity(TradeHistoryActivity.class, awaitNext(all)).setup().get();
        ListView list = history.findViewById(R.id.ath_lv_listview);
        // the header and the one closed trade
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("1", ((TextView) history.findViewById(R.id.tv_order_num)).getText().toString());
        WtTradeRecord trade = (WtTradeRecord) list.getAdapter().getItem(1);
        assertEquals("EURUSD", trade.getSymbol());
        assertTrue(trade.isBuy());
        assertEquals(10, trade.getVolume());
        assertTrue(trade.getClosePrice() > 0 && trade.getOpenPrice() > 0);
        // the detail's open time comes from the position's opening deal
        assertTrue(trade.getOpenTime() > 0);

        list.performItemClick(null, 1, 1);
        assertEquals(HistoryOrderDetailsActivity.class.getName(), awaitNext(history).getComponent().getClassName());
    }
}
