package watt.app.android.activities.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.trade.support.TradeExecutor;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.me.activity.BrokerLoginActivity;

/**
 * The Trade tab after linking an MT4 account and opening a position: the account summary sits across
 * the list, the position follows it, and the equity moves with the quotes.
 */
@Config(qualifiers = "w360dp-h740dp")
public class TradeTabTest extends TradeScreenTestBase {

    @Test
    public void summaryAndPositionShowAndMoveWithTheQuotes() {
        BrokerLoginActivity linked = login(1, "LocalTrade-Demo", "100001", "demo123");
        Intent next = awaitNext(linked);
        Object linkedSession = TCLoginHelper.getClient();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen refreshes the signed-in user on start, which restarts the trade session:
        // the order goes to the new session, not to the one being closed.
        await(() -> TCLoginHelper.isLoggedIn() && TCLoginHelper.getClient() != linkedSession);
        TradeExecutor.instance.placeOrder(main, eurusd(), false, true, 0, 0.10, 0, 0, 0, 0);
        await(() -> TCLoginHelper.getOpenTrades().size() == 1);

        RecyclerView list = main.findViewById(R.id.ftm_nsrv_recyclerview);
        TextView equity = main.findViewById(R.id.pftm_tv_asset);
        await(() -> list.findViewHolderForAdapterPosition(1) != null && equity.getText().length() > 0
                && main.<TextView>findViewById(R.id.pftm_tv_used_margin).getText().toString().matches(".*[1-9].*"));
        // The summary spans the list and the position row is bound below it.
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        assertTrue(main.<TextView>findViewById(R.id.pftm_tv_balance).getText().toString().endsWith("10000.00"));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("EURUSD", row.itemView.<TextView>findViewById(R.id.itm_tv_symbolen).getText().toString());
        assertTrue(row.itemView.getHeight() > 0);

        String before = equity.getText().toString();
        await(() -> !equity.getText().toString().equals(before));
    }
}
