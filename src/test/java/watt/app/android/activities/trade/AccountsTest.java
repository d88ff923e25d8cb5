/*
 * Links two accounts through the base class's login helper, the MT5 one last, and then works on
 * the account list and account detail screens. The first test finds the MT4 row by its shown id,
 * connects it, and then logs out of it from its detail screen. The second binds that same row
 * holder again to the current account's position and checks that its connect area then does
 * nothing. Both tests rely on the account linked last being the current one.
 */
package watt.app.android.activities.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.session.TradeAccountManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.me.activity.AccountDetailActivity;
import watt.app.android.activities.me.activity.SwitchAccountActivity;
import watt.app.android.tradeSdk.common.pftc.TCAccount;

/**
 * The linked accounts (MT4, then MT5): switching back to the MT4 one from the account list (the
 * Trade tab's switch button), then logging out of it on its detail screen (its row), back to the
 * preset quote account.
 */
public class AccountsTest extends TradeScreenTestBase {

    @Test
    public void switchThenLogOut() {
        awaitNext(login(1, "LocalTrade-Demo", "100001", "demo123"));
        awaitNext(login(2, "LocalTrade5-Demo", "500001", "demo123"));
        // The account linked last is the current one, here 500001.
        assertEquals(500001, TradeAccountManager.getInstance().getCurrentAccount().tc_accountId());

        SwitchAccountActivity list = Robolectric.buildActivity(SwitchAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SwitchAccountActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.ry_account);
        RecyclerView.ViewHolder mt4 = null;
        // Only laid-out rows are children of the RecyclerView; the row whose id text reads 100001
        // is kept as the MT4 row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rows.getChildViewHolder(rows.getChildAt(i));
            if ("100001".equals(h.itemView.<TextView>findViewById(R.id.tv_mt4_id).getText().toString())) mt4 = h;
        }
        mt4.itemView.findViewById(R.id.ll_connect).performClick();
        // Connecting the row of an account that is not current starts MainActivity, makes that
        // account current and leaves it logged in.
        assertEquals(MainActivity.class.getName(), awaitNext(list).getComponent().getClassName());
        TCAccount current = TradeAccountManager.getInstance().getCurrentAccount();
        assertEquals(100001, current.tc_accountId());
        assertTrue(TCLoginHelper.isLoggedIn());

        // The same holder's item area opens the account detail, and the intent it starts is used
        // to build that screen.
        mt4.itemView.findViewById(R.id.ll_item).performClick();
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class, awaitNext(list)).setup().get();
        detail.findViewById(R.id.tv_set_current_account).performClick();
        // confirm answers the logout dialog; the fall back to the preset account is polled with
        // await rather than asserted at once.
        confirm();
        await(() -> TradeAccountManager.getInstance().isPresetAccount(TradeAccountManager.getInstance().getCurrentAccount()));
        // Logging out also finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theCurrentAccountsRowReusedFromAnotherAccountConnectsNothing() {
        awaitNext(login(1, "LocalTrade-Demo", "100001", "demo123"));
        awaitNext(login(2, "LocalTrade5-Demo", "500001", "demo123"));

        SwitchAccountActivity list = Robolectric.buildActivity(SwitchAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SwitchAccountActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.ry_account);
        RecyclerView.ViewHolder mt4 = null;
        int current = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rows.getChildViewHolder(rows.getChildAt(i));
            String id = h.itemView.<TextView>findViewById(R.id.tv_mt4_id).getText().toString();
            if ("100001".equals(id)) mt4 = h;
            // The adapter index of the current account's row is the position the MT4 row is bound
            // to below.
            if ("500001".equals(id)) current = h.getAdapterPosition();
        }
        // The row that showed the MT4 account is bound again, now to the current (MT5) account.
        rows.getAdapter().onBindViewHolder(mt4, current);
        assertEquals("500001", mt4.itemView.<TextView>findViewById(R.id.tv_mt4_id).getText().toString());

        // performClick returns false when no click listener runs, so the rebound row's connect
        // area reacts to nothing and the current account stays 500001.
        assertFalse(mt4.itemView.findViewById(R.id.ll_connect).performClick());
        assertEquals(500001, TradeAccountManager.getInstance().getCurrentAccount().tc_accountId());
    }
}
