/*
 * Drives Flutter-hosted pages and native deep-link routes under Robolectric, with the app started
 * in a fresh process. Each test starts from a settings screen, calls a launcher or DeepLinkRouter,
 * and then takes the started intent from the shadow application's queue. openFlutterPage builds
 * HostFlutterActivity from that intent and returns its DartExecutor. Through that executor, call
 * acts as the Dart side on the host channel. Setup empties the queue first, so each next() sees
 * only the intent from the step under test.
 */
package watt.app.android.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.deeplink.DeepLinkRouter;
import app.deeplink.FullscreenEngineLauncher;
import app.flutter.host.FlutterFullscreenLauncher;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import watt.app.android.MyApplication;
import watt.app.android.activities.autoTrade.activity.AutoTradeMainActivity;
import watt.app.android.activities.me.activity.SettingActivity;
import watt.app.android.activities.news.activity.CalendarDetailsActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.flutter.HostFlutterActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.start.NewProcessRunner;

/**
 * Flutter pages open on the Flutter stand-in with their route and the app's data, both launchers
 * sharing the engine the app preloads; Flutter's calls get the app's answers; route names that
 * name native screens open them.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class FlutterRouteTest {
    /**
     * call sends on this channel name, and the answer search reads messages on the same name.
     */
    private static final String CHANNEL = "watt.app.android/host_method_bridge";
    private Activity host;

    @Before
    public void openAScreen() {
        AppSp.setInitialSetting(false);
        host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Pops every intent that SettingActivity started during setup. Otherwise the first next()
        // in a test could return one of those instead of the launcher's intent.
        while (next() != null) {
        }
    }

    @Test
    public void flutterPagesGetTheirRouteAndTheAppsAnswers() {
        Map<String, Object> args = new HashMap<>();
        args.put("from", "me");
        // The launcher only starts an intent. openFlutterPage then checks that the intent names
        // HostFlutterActivity with this route, and builds the page.
        FullscreenEngineLauncher.INSTANCE.open(host, "memberShipMainPage", args);
        DartExecutor dart = openFlutterPage("memberShipMainPage");

        // getPendingBootstrap answers with a map holding routeName and arguments. The arguments
        // carry the caller's from value plus a baseUrl, which must be loopback port 17080 with
        // /app/v1/.
        Map boot = (Map) call(dart, "getPendingBootstrap", null);
        assertEquals("memberShipMainPage", boot.get("routeName"));
        Map sent = (Map) boot.get("arguments");
        assertEquals("me", sent.get("from"));
        assertEquals("http://127.0.0.1:17080/app/v1/", sent.get("baseUrl"));

        // The other launcher reuses the same engine and its channel.
        FlutterFullscreenLauncher.INSTANCE.open(host, "walletMainPage", null);
        // The second page's bootstrap is read through its own executor. The later event call still
        // uses dart from the first page.
        assertEquals("walletMainPage", ((Map) call(openFlutterPage("walletMainPage"), "getPendingBootstrap", null)).get("routeName"));

        Map<String, Object> ask = new HashMap<>();
        ask.put("event_name", "getTCAccountList");
        // The answer to other_event_native does not come back as this call's result. It arrives as
        // a separate message to Dart, so the test searches the messages sent on the channel for
        // eventName other_event_flutter.
        call(dart, "other_event_native", ask);
        MethodCall answer = dart.getMessagesToDart(CHANNEL).stream()
                .filter(c -> "other_event_flutter".equals(((Map) c.arguments).get("eventName"))).findFirst().orElse(null);
        assertNotNull(answer);
        // tcAccountList comes back as JSON text, and here that text is the empty array [].
        assertEquals("[]", ((Map) ((Map) answer.arguments).get("arguments")).get("tcAccountList"));
    }

    @Test
    public void routeNamesOfNativeScreensOpenThem() {
        FlutterFullscreenLauncher.INSTANCE.open(host, "autoTradeGridMainPage", null);
        // For this route name the launcher starts the native AutoTradeMainActivity, not
        // HostFlutterActivity.
        assertEquals(AutoTradeMainActivity.class.getName(), next().getComponent().getClassName());

        Map<String, Object> args = new HashMap<>();
        args.put("eventId", "7");
        // eventId is passed as the string 7. The check below shows it reaching
        // CalendarDetailsActivity as the int extra calendar_id with the value 7.
        assertTrue(DeepLinkRouter.INSTANCE.navigate(host, "nativeCalendarDetailPage", args, -1));
        Intent calendar = next();
        assertEquals(CalendarDetailsActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals(7, calendar.getIntExtra("calendar_id", 0));

        args.clear();
        // goServicePage is given as the double 2.0, the form a decoded JSON number takes. The URL
        // check below looks for type=2.
        args.put("goServicePage", 2.0);
        assertTrue(DeepLinkRouter.INSTANCE.navigate(host, "nativeWebViewPage", args, -1));
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("webview_url").contains("/webapp/service.html?") && web.getStringExtra("webview_url").contains("type=2"));
    }

    private static DartExecutor openFlutterPage(String route) {
        Intent intent = next();
        assertEquals(HostFlutterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(route, intent.getStringExtra("host_flutter_route_name"));
        // Building from the intent runs the page's lifecycle. Idling the main looper then runs the
        // work the page posted during setup, before its executor is returned.
        HostFlutterActivity page = Robolectric.buildActivity(HostFlutterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page.getFlutterEngine().getDartExecutor();
    }

    /** A call from the Dart side on the app's channel; returns what the app answered. */
    private static Object call(DartExecutor dart, String method, Object arguments) {
        // The one-slot array lets the anonymous Result store the answer. A successful null is
        // recorded as ok, so a null return from call means success was never called.
        Object[] out = new Object[1];
        dart.invokeFromDart(CHANNEL, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                out[0] = result == null ? "ok" : result;
            }

            @Override
            public void error(String code, String message, Object details) {
                // Both error and notImplemented fail the test at once, naming the code or the
                // method.
                throw new AssertionError(code + ": " + message);
            }

            @Override
            public void notImplemented() {
                throw new AssertionError("not implemented: " + method);
            }
        });
        // Idling runs an answer the app posts to the main thread, so out[0] is filled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    private static Intent next() {
        // Removes and returns the oldest started intent not yet taken, or null when none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
