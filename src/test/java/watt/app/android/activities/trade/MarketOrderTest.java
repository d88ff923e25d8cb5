package watt.app.android.activities.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelrivio.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.trade.support.TradeExecutor;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonHeader;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.activities.trade.trade.ForexTradeResultActivity;
import watt.app.android.activities.trade.trade.TradePlaceOrderActivity;
import watt.app.android.activities.trade.trade.v2.PlaceOrderActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;

/**
 * A market order from the order screen (as the Trade tab's open button starts it): buy, confirm, the
 * gateway opens the position and the result screen follows.
 */
public class MarketOrderTest extends TradeScreenTestBase {

    @Test
    public void buyFromTheOrderScreenOpensAPositionAndShowsTheResult() {
        awaitNext(login(1, "LocalTrade-Demo", "100001", "demo123"));
        WtSymbol eurusd = SymbolManager.getSymbolByName("EURUSD");
        TCLoginHelper.subscribeQuotes(new int[]{eurusd.getSymbolId()});
        PlaceOrderActivity screen = Robolectric.buildActivity(PlaceOrderActivity.class,
                PlaceOrderActivity.createSymbolIntent(RuntimeEnvironment.getApplication(), eurusd, null, true)).setup().get();
        // The form, not the chart: the title bar's first button (the chart's own status bar holds a
        // hidden copy of the same ids, so the button is taken from the screen's header).
        ((CommonHeader) screen.findViewById(R.id.my_base_header)).radioGroup.findViewById(R.id.common_header_rb_first).performClick();
        await(() -> eurusd.getOpenPrice(true) > 0 && screen.findViewById(R.id.tv_buy_trade) != null);

        screen.findViewById(R.id.tv_buy_trade).performClick();
        confirm();

        Intent result = awaitNext(screen);
        assertEquals(ForexTradeResultActivity.class.getName(), result.getComponent().getClassName());
        await(() -> TCLoginHelper.getOpenTrades().size() == 1);
        List<WtTradeRecord> open = TCLoginHelper.getOpenTrades();
        assertEquals("EURUSD", open.get(0).getSymbol());
        assertTrue(open.get(0).isBuy());
        assertTrue(open.get(0).getVolume() > 0);
    }

    /** The older order screen's quick buy sends the lots in its volume field (its price field stays 0). */
    @Test
    public void quickBuyOnTheOlderOrderScreenSendsItsLots() {
        awaitNext(login(1, "LocalTrade-Demo", "100002", "demo456"));
        WtSymbol eurusd = eurusd();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TradePlaceOrderActivity.class).putExtra("ARG_SYMBOL", "EURUSD");
        TradePlaceOrderActivity screen = Robolectric.buildActivity(TradePlaceOrderActivity.class, open).setup().get();
        screen.findViewById(R.id.aftp_ll_buy).performClick();
        confirm();
        await(() -> TCLoginHelper.getOpenTrades().size() == 1);
        assertEquals(Math.round(eurusd.getLotMin() * 100), ((WtTradeRecord) TCLoginHelper.getOpenTrades().get(0)).getVolume());
    }

    /** A trade answered as done but with no record of its symbol still takes the loading away. */
    @Test
    public void doneTradeWithoutARecordOfItsSymbolEndsTheLoading() throws Exception {
        BrokerLoginActivity screen = Robolectric.buildActivity(BrokerLoginActivity.class, BrokerLoginActivity.createServerIntent(
                RuntimeEnvironment.getApplication(), null, "localtrade", "LocalTrade-Demo", 1)).setup().get();
        WtSymbol eurusd = new WtSymbol();
        eurusd.setSymbol("EURUSD");
        Method create = TradeExecutor.class.getDeclaredMethod("createResultCallback", MyBaseActivity.class, boolean.class, WtSymbol.class);
        create.setAccessible(true);
        TradeCallback result = (TradeCallback) create.invoke(TradeExecutor.instance, screen, false, eurusd);
        screen.showLoading();
        assertNotNull(screen.loadingDialog);
        result.onResult(null, true, null, null, new ArrayList<>());
        assertNull(screen.loadingDialog);
    }
}
