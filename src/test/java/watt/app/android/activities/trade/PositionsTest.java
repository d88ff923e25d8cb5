/*
 * Covers the position screens on linked accounts: a stop loss set from a position's detail
 * followed by a bulk close of everything, the contract details reached from a position detail, the
 * result of closing an MT5 buy checked against the gateway's history, and the colour given to a
 * sell in the batch TP/SL list. detailOfABuy links an account, buys 0.10 EURUSD and opens the
 * detail of the first open trade, so the tests that use it expect that account to hold one
 * position. Gateway checks read the base class's account book by account number.
 */
package watt.app.android.activities.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivio.R;

import java.util.Collections;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.trade.support.TradeExecutor;
import app.ui.adapter.BulkTpSlAdapter;
import gateway.TradeAccount;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.activities.trade.trade.ForexDetailsActivity;
import watt.app.android.activities.trade.position.BatchClosePositionActivity;
import watt.app.android.activities.trade.position.BulkOperationActivity;
import watt.app.android.activities.trade.position.ClosePostionActivity;
import watt.app.android.activities.trade.position.PositionOrderDetailsActivity;
import watt.app.android.activities.trade.position.SetTpSlActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.view.WtNumberTicker;

/**
 * Two open positions: a stop loss set from one position's detail (its Set button), then both closed
 * at once on the bulk screen (the Trade tab's batch button), with the bulk result screen after it.
 */
public class PositionsTest extends TradeScreenTestBase {

    @Test
    public void stopLossFromTheDetailThenBulkClose() {
        BrokerLoginActivity linked = login(1, "LocalTrade-Demo", "100001", "demo123");
        awaitNext(linked);
        WtSymbol eu = eurusd();
        // Each pass places one buy and waits until the open count equals the pass number; open is
        // a copy because the lambda needs an effectively final value.
        for (int n = 1; n <= 2; n++) {
            int open = n;
            TradeExecutor.instance.placeOrder(linked, eu, false, true, 0, 0.10, 0, 0, 0, 0);
            awaitNext(linked);
            await(() -> TCLoginHelper.getOpenTrades().size() == open);
        }

        // The first open trade gets the stop loss; later lookups find it by its order number.
        WtTradeRecord first = (WtTradeRecord) TCLoginHelper.getOpenTrades().get(0);
        PositionOrderDetailsActivity detail = Robolectric.buildActivity(PositionOrderDetailsActivity.class,
                PositionOrderDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), first)).setup().get();
        detail.findViewById(R.id.apd_tv_set).performClick();
        SetTpSlActivity setTpSl = Robolectric.buildActivity(SetTpSlActivity.class, awaitNext(detail)).setup().get();
        // The stop loss sits 50 points below the sell price and is typed with five decimals.
        double sl = eu.getOpenPrice(false) - 50 * eu.getPoint();
        ((WtNumberTicker) setTpSl.findViewById(R.id.tpof_nt_sl)).editText.setText(String.format(Locale.US, "%.5f", sl));
        setTpSl.findViewById(R.id.trade_modify_tpsl).performClick();
        // No confirm is answered here; the open trades are polled until the first trade's stop
        // loss is within half a point of the typed price.
        await(() -> Math.abs(stopLossOf(first.getOrder()) - sl) < eu.getPoint() / 2);

        BulkOperationActivity bulk = Robolectric.buildActivity(BulkOperationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BulkOperationActivity.class)).setup().get();
        // Selecting all before confirming puts both positions into one close; the screen is then
        // expected to start the bulk result screen.
        bulk.findViewById(R.id.abo_ll_all).performClick();
        bulk.findViewById(R.id.abo_tv_confirm).performClick();
        confirm();
        await(() -> TCLoginHelper.getOpenTrades().isEmpty());
        assertEquals(BatchClosePositionActivity.class.getName(), awaitNext(bulk).getComponent().getClassName());
    }

    /** The position detail's symbol action opens the contract details, each value beside its label. */
    @Test
    public void symbolDetailsFromThePositionDetail() {
        PositionOrderDetailsActivity detail = detailOfABuy(1, "LocalTrade-Demo", "100002", "demo456");
        // The header's edit icon is the symbol action; the contract details screen is built from
        // the intent it starts.
        detail.header.editIcon.performClick();
        ForexDetailsActivity details = Robolectric.buildActivity(ForexDetailsActivity.class, awaitNext(detail)).setup().get();
        // Account 100002 (1:200, its own book): EURUSD's margin is in euros, a lot of 100000 EUR takes 500 EUR.
        TextView leverage = details.findViewById(R.id.and_tv_2222);
        // The label is the first child of the value's parent, which checks that the leverage value
        // sits beside its own label.
        assertEquals(details.getString(R.string.symbol_info_leverage),
                ((TextView) ((ViewGroup) leverage.getParent()).getChildAt(0)).getText().toString());
        assertEquals("200x", leverage.getText().toString());
        // Only the start of the text is compared, so whatever follows the margin figure is not
        // checked.
        assertTrue(((TextView) details.findViewById(R.id.and_tv_1)).getText().toString().startsWith("1 lots = 500.00 EUR"));
    }

    /** An MT5 buy closed from its detail: the result names the position, a buy with its open and close prices. */
    @Test
    public void mt5CloseResultNamesThePosition() {
        PositionOrderDetailsActivity detail = detailOfABuy(2, "LocalTrade5-Demo", "500001", "demo123");
        // Closes the whole position from its detail; after the confirmation, the result screen is
        // built from the intent the detail starts.
        detail.findViewById(R.id.apd_tv_close).performClick();
        confirm();
        ClosePostionActivity result = Robolectric.buildActivity(ClosePostionActivity.class, awaitNext(detail)).setup().get();
        java.util.List<TradeAccount.Order> history = gateway.account(500001).history(0, 0);
        // The last history entry is the position just closed, and the result screen must show its
        // prices formatted to five decimals.
        TradeAccount.Order closed = history.get(history.size() - 1);
        assertEquals(result.getString(R.string.buy), textOf(result, R.id.acp_tv_r2));
        assertEquals(NumberFormatUtils.formatPrice(closed.openPrice, 5), textOf(result, R.id.acp_tv_r4));
        assertEquals(NumberFormatUtils.formatPrice(closed.closePrice, 5), textOf(result, R.id.acp_tv_r5));
    }

    /** The batch TP/SL list gives a sell the fall colour: with rises red, a sell limit's icon is green. */
    @Test
    public void bulkTpSlSellTakesTheFallColour() {
        // The colour mode is set before binding, since the expected icon colour depends on it.
        AppSp.setRaiseColorMode(AppDic.RAISE_COLOR_MODE.RaiseRed);
        WtTradeRecord sellLimit = new WtTradeRecord();
        // Only the command is set on the record; the icon colour is expected to follow from it and
        // the colour mode alone.
        sellLimit.setCmd(3);
        BulkTpSlAdapter adapter = new BulkTpSlAdapter(RuntimeEnvironment.getApplication());
        adapter.updateData(null, Collections.singletonList(sellLimit));
        // The holder is created and bound by hand with a bare FrameLayout as parent and no
        // RecyclerView, so position 0 binds the single record.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 1);
        adapter.onBindViewHolder(row, 0);
        ImageView icon = row.itemView.findViewById(R.id.ibtsp2_img_buysell);
        // The icon's drawable must be a GradientDrawable, and its default colour is compared as an
        // ARGB int.
        assertEquals(0xFF43A047, ((GradientDrawable) icon.getDrawable()).getColor().getDefaultColor());
    }

    /** Links the account, buys 0.10 EURUSD and opens the position's detail. */
    private static PositionOrderDetailsActivity detailOfABuy(int mtType, String server, String account, String password) {
        // The login screen is also the activity passed to placeOrder, so the order's next screen
        // is awaited on it as well.
        BrokerLoginActivity linked = login(mtType, server, account, password);
        awaitNext(linked);
        TradeExecutor.instance.placeOrder(linked, eurusd(), false, true, 0, 0.10, 0, 0, 0, 0);
        awaitNext(linked);
        // The first open trade is taken, so the account is expected to hold no other position.
        await(() -> TCLoginHelper.getOpenTrades().size() == 1);
        return Robolectric.buildActivity(PositionOrderDetailsActivity.class,
                PositionOrderDetailsActivity.createIntent(RuntimeEnvironment.getApplication(),
                        (WtTradeRecord) TCLoginHelper.getOpenTrades().get(0))).setup().get();
    }

    private static String textOf(ClosePostionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the stop loss of the open trade with that order number, or -1 when none matches,
     * which keeps the caller's await polling.
     */
    private static double stopLossOf(long ticket) {
        for (Object r : TCLoginHelper.getOpenTrades()) if (((WtTradeRecord) r).getOrder() == ticket) return ((WtTradeRecord) r).getSl();
        return -1;
    }
}
