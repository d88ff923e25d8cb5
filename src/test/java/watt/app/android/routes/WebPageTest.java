/*
 * Builds the web-view screen and the disclaimer screen under Robolectric and inspects them through
 * the web view's shadow: the last loaded URL, the extra request headers and the object registered
 * as the JavaScript interface. Bridge messages go straight into that object with a payload, two
 * nulls, a callback id and a handler name. Each test then reads the next started activity or
 * whether the screen is finishing. One test takes the screen through a stop-and-restart cycle
 * before it drives the progress callback.
 */
package watt.app.android.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelrivio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.webbridge.WebViewBridge;
import watt.app.android.AppEnvironment;
import watt.app.android.MyApplication;
import watt.app.android.activities.broker.v2.BindBrokerLoginActivity;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.activities.me.activity.LoginActivity;
import watt.app.android.activities.me.activity.RegisterActivity;
import watt.app.android.activities.webview.activity.DisclaimerActivity;
import watt.app.android.activities.webview.activity.MyWebView;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.start.NewProcessRunner;

/**
 * The web screens load their page from the app's settings with the app's headers, and the page's
 * JS bridge calls reach their native handlers (open a screen, log in, buy, close); the
 * disclaimer's agree button goes on to the registration.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class WebPageTest {

    @Before
    public void laterRun() {
        // Each test runs as a later start, with first-run setup marked done.
        AppSp.setInitialSetting(false);
    }

    @Test
    public void webPageLoadsAndItsBridgeCallsReachTheirHandlers() {
        // Built from a server name, account number and page key, then handed to the intent. The
        // loaded-URL check compares against exactly this string.
        String url = AppEnvironment.getVipProUrl("LocalTrade-Demo", 100001L, "vip");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.newIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
        MyWebView web = page.findViewById(R.id.web_view_content);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The area header is compared with the stored area code read at the same moment, so the
        // check holds for whatever area is set.
        assertEquals(AppSp.getAreaCode(), shadowOf(web).getLastAdditionalHttpHeaders().get("area"));
        // Fetched by the name the page script calls. The cast fails if the screen registers some
        // other type under that name.
        WebViewBridge bridge = (WebViewBridge) shadowOf(web).getJavascriptInterface("_WebViewJavascriptBridge");

        // loginAccount with an empty broker code starts the broker-binding login screen, not the
        // plain broker login.
        bridge._handleMessageFromJs("{\"brokerCode\":\"\"}", null, null, "", "loginAccount");
        assertEquals(BindBrokerLoginActivity.class.getName(), next().getComponent().getClassName());
        // A guest who buys is sent to the login page first.
        bridge._handleMessageFromJs("{\"type\":2,\"isInApp\":true,\"productId\":\"basic_vip\"}", null, null, "cb1", "purchaseService");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // goBack takes no payload. Finishing is checked right after the call with no looper idle,
        // so the finish must happen synchronously.
        bridge._handleMessageFromJs(null, null, null, "cb2", "goBack");
        assertTrue(page.isFinishing());
    }

    @Test
    public void openAccountSuccessLogsInToTheOpenedAccount() {
        String url = AppEnvironment.getVipProUrl("LocalTrade-Demo", 100001L, "vip");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.newIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
        WebViewBridge bridge = (WebViewBridge) shadowOf((MyWebView) page.findViewById(R.id.web_view_content))
                .getJavascriptInterface("_WebViewJavascriptBridge");

        // The page sends the new account's id as a JSON number.
        bridge._handleMessageFromJs("{\"mt4id\":100001,\"password\":\"demo123\",\"brokerCode\":\"localtrade\","
                + "\"serverName\":\"LocalTrade-Demo\"}", null, null, "", "openAccountSuccess");
        // The id sent as a JSON number is read back as a long extra. The default of 0 makes a
        // missing extra fail the check.
        Intent login = next();
        assertEquals(BrokerLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(100001L, login.getLongExtra("mt4id", 0));
    }

    @Test
    public void theProgressBarHidesAfterAPageLoadsOnceTheUserCameBack() {
        // Pause, stop, restart, start and resume bring the screen back the way a returning user
        // would before any load finishes.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.newIntent(
                RuntimeEnvironment.getApplication(), AppEnvironment.getVipProUrl("LocalTrade-Demo", 100001L, "vip")))
                .setup().pause().stop().restart().start().resume().get();
        MyWebView web = page.findViewById(R.id.web_view_content);

        // Calls the chrome client directly with 100, the progress value a finished load reports.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // Lets one second of looper time pass so that any delayed hide of the bar runs before its
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // INVISIBLE, not GONE, is expected, so the bar keeps its place in the layout.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.myProgressBar).getVisibility());
    }

    @Test
    public void disclaimerLoadsItsAgreementAndAgreeGoesOnToRegister() {
        DisclaimerActivity page = Robolectric.buildActivity(DisclaimerActivity.class, DisclaimerActivity.createIntent(
                RuntimeEnvironment.getApplication(), DisclaimerActivity.STATEMENT.DISCLAIMER)).setup().get();
        MyWebView web = page.findViewById(R.id.web_view_content);
        // The disclaimer URL comes from the environment config. The intent carries only the
        // statement kind.
        assertEquals(AppEnvironment.getConfig().getDisclaimerUrl(), shadowOf(web).getLastLoadedUrl());

        // Clicking agree starts the registration screen, which is read through the same next()
        // helper.
        page.findViewById(R.id.btn_register_agree).performClick();
        assertEquals(RegisterActivity.class.getName(), next().getComponent().getClassName());
    }

    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
