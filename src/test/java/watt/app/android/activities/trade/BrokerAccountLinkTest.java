/*
 * Each test drives the broker login screen through the base class's login helper, which takes the
 * platform type, server, account and password, and then checks what the screen starts and what the
 * session holds. A successful login starts MainActivity on page index 3 and makes the account
 * current and logged in. A wrong password leaves the screen open, with the refusal text in the
 * latest dialog. One test checks that the server lists loaded at start hold no name twice, and
 * another calls TCLoginHelper.login directly with a null account.
 */
package watt.app.android.activities.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivio.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.session.TradeAccountManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.bean.WtServerInfo;
import watt.app.android.bean.WtServerInfoMt5;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.profile.v4.ServerInfoMt5Cache;

/**
 * Linking a broker account: a signed-in user logs in to an MT4 and an MT5 account on the broker login
 * screen, as the disclaimer opens it for a chosen server, against the backend and gateway stand-ins.
 */
public class BrokerAccountLinkTest extends TradeScreenTestBase {

    @Test
    public void mt4AccountLinksAndOpensTheTradeTab() {
        BrokerLoginActivity screen = login(1, "LocalTrade-Demo", "100001", "demo123");

        Intent main = awaitNext(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // getIntExtra falls back to -1, so a missing page_index fails here instead of reading as
        // 0.
        assertEquals(3, main.getIntExtra("page_index", -1));
        assertTrue(TCLoginHelper.isLoggedIn());
        assertEquals(100001, TradeAccountManager.getInstance().getCurrentAccount().tc_accountId());
    }

    @Test
    public void mt5AccountLinks() {
        BrokerLoginActivity screen = login(2, "LocalTrade5-Demo", "500001", "demo123");

        awaitNext(screen);
        assertEquals(500001, TradeAccountManager.getInstance().getCurrentAccount().tc_accountId());
        // The platform type read back is 2, the same value passed to login for this server.
        assertEquals(2, TradeAccountManager.getInstance().getCurrentAccount().tc_accountMtType());
    }

    @Test
    public void serverListsHoldEachServerOnce() {
        // The start loads the stored lists; the server search screen shows them as they are.
        List<WtServerInfo> mt4 = ServerInfoCache.getInstance().getServerInfos();
        assertFalse(mt4.isEmpty());
        // Comparing the number of distinct names with the list size fails when any name repeats;
        // for example, three entries with two names give 2 against 3.
        assertEquals(mt4.stream().map(WtServerInfo::getName).distinct().count(), mt4.size());
        List<WtServerInfoMt5> mt5 = ServerInfoMt5Cache.getInstance().getServerInfos();
        // Only the MT4 list is required to be non-empty; the MT5 list is checked only for repeated
        // names.
        assertEquals(mt5.stream().map(WtServerInfoMt5::getName).distinct().count(), mt5.size());
    }

    @Test
    public void wrongPasswordIsRefusedWithItsMessage() {
        BrokerLoginActivity screen = login(1, "LocalTrade-Demo", "100001", "wrong99");

        // The gateway's code 65 (bad account or password) in the app's words.
        String refusal = RuntimeEnvironment.getApplication().getString(R.string.broker_login_ret_bad_account_info);
        // The dialog's whole view tree is flattened into one string, so the refusal is found
        // whichever TextView shows it.
        await(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refusal));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Either no activity was started or it was not MainActivity; the screen also stays open
        // and nothing is logged in.
        assertTrue(next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName()));
        assertFalse(screen.isFinishing());
        assertFalse(TCLoginHelper.isLoggedIn());
    }

    @Test
    public void loginWithNoAccountIsRefused() {
        // The login screen is created for the chosen server before the direct call, but its
        // activity is not used afterwards.
        Robolectric.buildActivity(BrokerLoginActivity.class, BrokerLoginActivity.createServerIntent(
                RuntimeEnvironment.getApplication(), null, "localtrade", "LocalTrade-Demo", 1)).setup();
        String[] code = new String[1];
        // The one-element array lets the lambda store the error code it receives; it is read right
        // after login returns, so the callback must have run by then.
        TCLoginHelper.login(null, (client, success, errorCode, errorMessage) -> code[0] = errorCode);

        assertEquals("RET_BAD_ACCOUNT_INFO", code[0]);
    }

    /**
     * Joins the text of every TextView under v in depth-first order; a TextView's text ends the
     * walk for that branch, and any other view that is not a group adds nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
