package watt.app.android.activities.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrivio.R;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.api.BackendTestBase;
import app.session.TradeAccountManager;
import app.session.UserLoginHelper;
import gateway.GatewayServer;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.start.NewProcessRunner;

/**
 * Linking a broker account: a signed-in user logs in to an MT4 and an MT5 account on the broker login
 * screen, as the disclaimer opens it for a chosen server, against the backend and gateway stand-ins.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class BrokerAccountLinkTest extends BackendTestBase {
    static GatewayServer gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = GatewayServer.startLocal(GatewayServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopGateway() throws Exception {
        gateway.shutdown();
    }

    @Before
    public void signIn() throws Exception {
        handKey("watt.app.android.tradeSdk.mt4.websocket.Mt4PacketBuilder", "rsaPublicKey");
        handKey("watt.app.android.tradeSdk.mt5.websocket.PacketFactory", "publicKey");
        UserLoginHelper.completeLogin(newUser("link" + System.nanoTime() + "@example.com", "secret12"));
    }

    @Test
    public void mt4AccountLinksAndOpensTheTradeTab() {
        BrokerLoginActivity screen = login(1, "LocalTrade-Demo", "100001", "demo123");

        Intent main = awaitNext(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("page_index", -1));
        assertTrue(TCLoginHelper.isLoggedIn());
        assertEquals(100001, TradeAccountManager.getInstance().getCurrentAccount().tc_accountId());
    }

    @Test
    public void mt5AccountLinks() {
        BrokerLoginActivity screen = login(2, "LocalTrade5-Demo", "500001", "demo123");

        awaitNext(screen);
        assertEquals(500001, TradeAccountManager.getInstance().getCurrentAccount().tc_accountId());
        assertEquals(2, TradeAccountManager.getInstance().getCurrentAccount().tc_accountMtType());
    }

    @Test
    public void wrongPasswordIsRefusedWithItsMessage() {
        BrokerLoginActivity screen = login(1, "LocalTrade-Demo", "100001", "wrong99");

        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(texts(alert.getWindow().getDecorView()).length() > 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName()));
        assertFalse(screen.isFinishing());
        assertFalse(TCLoginHelper.isLoggedIn());
    }

    /** The gateway's key, handed to the two clients' package-private fields as the gateway tests do. */
    static void handKey(String cls, String field) throws Exception {
        java.lang.reflect.Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, gateway.publicKey());
    }

    private static BrokerLoginActivity login(int mtType, String server, String id, String password) {
        Intent open = BrokerLoginActivity.createServerIntent(RuntimeEnvironment.getApplication(), null, "localtrade", server, mtType);
        BrokerLoginActivity screen = Robolectric.buildActivity(BrokerLoginActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.abl_et_account)).setText(id);
        ((EditText) screen.findViewById(R.id.abl_et_psw)).setText(password);
        screen.findViewById(R.id.abl_b_login).performClick();
        return screen;
    }

    private static Intent awaitNext(BrokerLoginActivity screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
