package watt.app.android.activities.trade;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

import app.trade.support.TradeExecutor;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.common.CommonHeader;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.activities.trade.position.PendingOrderActivity;
import watt.app.android.activities.trade.position.PendingOrderDetailActivity;
import watt.app.android.activities.trade.setting.PendingOrderModifyActivity;
import watt.app.android.activities.trade.trade.ForexTradeResultActivity;
import watt.app.android.activities.trade.trade.v2.PlaceOrderActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.view.WtNumberTicker;

/**
 * Pending orders on a linked MT4 account: one of each kind by its target price, the list screen (as
 * All features opens it), a row's detail, a new target price from the modify screen, and cancelling
 * one from the detail, each as the gateway books it; one placed from the order form's pending tab.
 */
public class PendingOrdersTest extends TradeScreenTestBase {

    @Test
    public void eachKindIsPlacedListedModifiedAndCancelled() {
        BrokerLoginActivity linked = login(1, "LocalTrade-Demo", "100001", "demo123");
        awaitNext(linked);
        WtSymbol eu = eurusd();
        double ask = eu.getOpenPrice(true), bid = eu.getOpenPrice(false), point = eu.getPoint();
        // Below the ask a buy limit, above it a buy stop; above the bid a sell limit, below it a sell stop.
        double[][] orders = {{1, ask - 50 * point}, {1, ask + 50 * point}, {0, bid + 50 * point}, {0, bid - 50 * point}};
        for (double[] o : orders) {
            int before = TCLoginHelper.getPendingOrders().size();
            TradeExecutor.instance.placeOrder(linked, eu, true, o[0] == 1, o[1], 0.10, 0, 0, 0, 0);
            await(() -> TCLoginHelper.getPendingOrders().size() == before + 1);
        }
        TreeSet<Integer> kinds = new TreeSet<>();
        for (WtTradeRecord r : pending()) kinds.add(r.getCmd());
        assertEquals(new TreeSet<>(Arrays.asList(2, 3, 4, 5)), kinds);

        PendingOrderActivity list = Robolectric.buildActivity(PendingOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PendingOrderActivity.class)).setup().get();
        ListView rows = list.findViewById(R.id.aw_lv_listview);
        assertEquals(4, rows.getAdapter().getCount());
        int buyLimit = 0;
        while (((WtTradeRecord) rows.getAdapter().getItem(buyLimit)).getCmd() != 2) buyLimit++;
        WtTradeRecord order = (WtTradeRecord) rows.getAdapter().getItem(buyLimit);
        rows.performItemClick(rows.getAdapter().getView(buyLimit, null, rows), buyLimit, 0);
        PendingOrderDetailActivity detail = Robolectric.buildActivity(PendingOrderDetailActivity.class, awaitNext(list)).setup().get();

        detail.findViewById(R.id.awd_b_modify).performClick();
        PendingOrderModifyActivity modify = Robolectric.buildActivity(PendingOrderModifyActivity.class, awaitNext(detail)).setup().get();
        double lower = order.getOpenPrice() - 20 * point;
        ((WtNumberTicker) modify.findViewById(R.id.apom_nt_target_price)).editText.setText(String.format(Locale.US, "%.5f", lower));
        modify.findViewById(R.id.apom_modify).performClick();
        confirm();
        await(() -> Math.abs(find(order.getOrder()).getOpenPrice() - lower) < point / 2);

        detail.findViewById(R.id.awd_b_withdraw).performClick();
        confirm();
        await(() -> TCLoginHelper.getPendingOrders().size() == 3);
        assertEquals(null, find(order.getOrder()));
    }

    @Test
    public void theOrderFormPlacesASellLimitAndRefusesATargetAtTheMarket() {
        // The second MT4 account, so the gateway's book of the first stays as the other test left it.
        awaitNext(login(1, "LocalTrade-Demo", "100002", "demo456"));
        WtSymbol eu = eurusd();
        PlaceOrderActivity screen = Robolectric.buildActivity(PlaceOrderActivity.class,
                PlaceOrderActivity.createSymbolIntent(RuntimeEnvironment.getApplication(), eu, null, true)).setup().get();
        ((CommonHeader) screen.findViewById(R.id.my_base_header)).radioGroup.findViewById(R.id.common_header_rb_first).performClick();
        await(() -> screen.findViewById(R.id.tv_pending_trade) != null);
        screen.findViewById(R.id.tv_pending_trade).performClick();
        await(() -> screen.findViewById(R.id.pending_et_target_price) != null);
        screen.findViewById(R.id.ll_sell).performClick();
        EditText target = screen.findViewById(R.id.pending_et_target_price);

        // At the bid, inside the stops level around it: the form says so and sends nothing.
        target.setText(String.format(Locale.US, "%.5f", eu.getOpenPrice(false)));
        screen.findViewById(R.id.tv_sell_trade).performClick();
        confirm();
        await(() -> ShadowDialog.getLatestDialog().isShowing() && ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.fld_tv_message)).getText().toString().startsWith("Price must be outside"));
        confirm();
        assertEquals(0, pending().size());

        double price = eu.getOpenPrice(false) + 50 * eu.getPoint();
        target.setText(String.format(Locale.US, "%.5f", price));
        screen.findViewById(R.id.tv_sell_trade).performClick();
        confirm();
        assertEquals(ForexTradeResultActivity.class.getName(), awaitNext(screen).getComponent().getClassName());
        await(() -> pending().size() == 1);
        assertEquals(3, pending().get(0).getCmd());
        assertEquals(price, pending().get(0).getOpenPrice(), eu.getPoint() / 2);
    }

    private static List<WtTradeRecord> pending() {
        return new ArrayList<>(TCLoginHelper.getPendingOrders());
    }

    private static WtTradeRecord find(long ticket) {
        for (WtTradeRecord r : pending()) if (r.getOrder() == ticket) return r;
        return null;
    }
}
