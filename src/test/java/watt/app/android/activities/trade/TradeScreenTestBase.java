package watt.app.android.activities.trade;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelrivio.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.api.BackendTestBase;
import app.session.UserLoginHelper;
import gateway.GatewayServer;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.start.NewProcessRunner;

/**
 * Trading screens under the app's own Application against the backend and gateway stand-ins: a new
 * user is signed in before each test; {@link #login} links an MT account on the broker login screen.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public abstract class TradeScreenTestBase extends BackendTestBase {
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
        // The clients take the gateway's key from the app's setting (manifest watt.gateway.key).
        UserLoginHelper.completeLogin(newUser("trader" + System.nanoTime() + "@example.com", "secret12"));
    }

    @After
    public void logOutOfTheGateway() {
        // The trading session is kept by TCLoginHelper, outside what NewProcessRunner drops.
        TCLoginHelper.logout();
    }

    /** The broker login screen as the disclaimer opens it for a chosen server, filled in and sent. */
    static BrokerLoginActivity login(int mtType, String server, String id, String password) {
        Intent open = BrokerLoginActivity.createServerIntent(RuntimeEnvironment.getApplication(), null, "localtrade", server, mtType);
        BrokerLoginActivity screen = Robolectric.buildActivity(BrokerLoginActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.abl_et_account)).setText(id);
        ((EditText) screen.findViewById(R.id.abl_et_psw)).setText(password);
        screen.findViewById(R.id.abl_b_login).performClick();
        return screen;
    }

    /**
     * EURUSD with its quotes subscribed and a first price in. A new trade session rebuilds the symbols
     * and starts without the subscription, so it is made again on the session's own EURUSD.
     */
    static WtSymbol eurusd() {
        Object[] subscribed = new Object[2];
        await(() -> {
            WtSymbol eu = SymbolManager.getSymbolByName("EURUSD");
            if (eu == null || !TCLoginHelper.isLoggedIn()) return false;
            if (eu != subscribed[0] || TCLoginHelper.getClient() != subscribed[1]) {
                subscribed[1] = TCLoginHelper.getClient();
                TCLoginHelper.subscribeQuotes(new int[]{((WtSymbol) (subscribed[0] = eu)).getSymbolId()});
            }
            return eu.getOpenPrice(true) > 0;
        });
        return (WtSymbol) subscribed[0];
    }

    /** Answers the app's confirm dialog (CommonDialog) with its OK button. */
    static void confirm() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.fld_tv_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.fld_tv_ok).performClick();
    }

    static Intent awaitNext(Activity screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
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
