/*
 * Tests how notices from the Alibaba, Firebase and Huawei push services reach their target
 * screens, and that push tokens reach the backend that AppBackend starts. A notice is fed into the
 * service's own entry point. follow then builds each screen from the intent the previous one
 * started, walking the chain to the target. tapLatestNotification supplies the intent a posted
 * notification would fire, without sending it. Tests with a running MainActivity empty the
 * started-intent queue first, so the next() after the notice returns the intent that notice
 * caused.
 */
package watt.app.android.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.loading.LoadingPageActivity;
import watt.app.android.activities.news.activity.CalendarDetailsActivity;
import watt.app.android.activities.strategy.activity.StrategyTcDetailActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.start.NewProcessRunner;
import watt.app.android.ui.notice.AliPushPopupActivity;
import watt.app.android.ui.notice.MyFirebaseMessagingService;
import watt.app.android.ui.notice.MyHmsMessageService;

/**
 * A notice from each push service reaches NoticeHelper.openNoticeTarget through the app's own
 * path (popup or notification tap -> launcher -> main screen, or the main screen's event) and
 * opens the screen its pageName names; the push tokens reach the backend stand-in (on the port
 * the app's settings name).
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class PushNoticeTest extends AppBackend {
    @Before
    public void laterRun() {
        AppSp.setInitialSetting(false);
    }

    @Test
    public void aliNoticeColdStartsThroughTheLauncherToItsScreen() {
        CloudPushService push = PushServiceFactory.getCloudPushService();
        // openNotification must accept the popup class, title, body and extra map. The extra's
        // customParams names calendarDetail with eventId 42.
        assertTrue(push.openNotification(AliPushPopupActivity.class, "Calendar", "CPI",
                custom("{\"pageName\":\"calendarDetail\",\"pageParams\":{\"eventId\":42}}")));

        // Each follow builds one screen and returns the intent that screen started: popup to
        // LoadingPageActivity, then MainActivity, then the target.
        Intent loading = follow(next());
        assertEquals(LoadingPageActivity.class.getName(), loading.getComponent().getClassName());
        Intent main = follow(loading);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Intent target = follow(main);

        assertEquals(CalendarDetailsActivity.class.getName(), target.getComponent().getClassName());
        // eventId 42 from pageParams must arrive as the int extra calendar_id.
        assertEquals(42, target.getIntExtra("calendar_id", 0));
    }

    @Test
    public void aliNoticeReachesARunningMainScreenThroughItsEvent() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the intents MainActivity started while setting up, so the target intent is the
        // first one left after the notice.
        drain();

        PushServiceFactory.getCloudPushService().openNotification(AliPushPopupActivity.class, "Signal", "EURUSD",
                custom("{\"pageName\":\"tcStrategyDetail\",\"pageParams\":{\"symbolCode\":\"EURUSD\"}}"));
        // Only the popup is built here. The running MainActivity is never followed, so the target
        // must come through its event.
        follow(next());
        // Advances the looper by 600 ms of clock time, so delayed work posted for the event runs
        // before the target intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent target = next();
        assertEquals(StrategyTcDetailActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void aNoticeTappedWhileTheMainScreenRunsOpensItsScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        drain();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new com.google.firebase.messaging.RemoteMessage.Builder("app@fcm.googleapis.com").addData("title", "Signal")
                        .addData("customParams", "{\"pageName\":\"tcStrategyDetail\",\"pageParams\":{\"symbolCode\":\"GBPUSD\"}}").build());
        // The running main screen (singleTask) gets the launcher's intent through onNewIntent.
        main.pause().stop();
        // The main screen is stopped first, then given the intent the launcher screen produced
        // from the tapped notification, then brought back through restart, start and resume.
        main.newIntent(follow(tapLatestNotification())).restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(StrategyTcDetailActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void firebaseAndHuaweiNoticesOpenTheirScreensFromTheNotification() {
        // A guest has no AI-strategy privilege: the paid service page opens instead of the detail.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new com.google.firebase.messaging.RemoteMessage.Builder("app@fcm.googleapis.com").addData("title", "AI")
                        .addData("customParams", "{\"pageName\":\"aiStrategyDetail\",\"pageParams\":{\"symbolCode\":\"EURUSD\"}}").build());
        // The first follow builds the screen the notification opens and yields the next intent.
        // The second follow builds that screen and yields the target.
        Intent target = follow(follow(tapLatestNotification()));
        assertEquals(WebViewActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(target.getStringExtra("webview_url").contains("/webapp/service.html?"));

        // The Huawei message also sets a notification title and body, while the Firebase messages
        // carry the title only as data.
        Robolectric.setupService(MyHmsMessageService.class).onMessageReceived(
                new com.huawei.hms.push.RemoteMessage.Builder("hms").setMessageId("m1").setNotification("Signal", "GBPUSD")
                        .addData("customParams", "{\"pageName\":\"tcStrategyDetail\",\"pageParams\":{\"symbolCode\":\"GBPUSD\"}}").build());
        target = follow(follow(tapLatestNotification()));
        assertEquals(StrategyTcDetailActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void anOlderNotificationOpensItsOwnScreen() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new com.google.firebase.messaging.RemoteMessage.Builder("app@fcm.googleapis.com").addData("title", "Signal")
                        .addData("customParams", "{\"pageName\":\"tcStrategyDetail\",\"pageParams\":{\"symbolCode\":\"GBPUSD\"}}").build());
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new com.google.firebase.messaging.RemoteMessage.Builder("app@fcm.googleapis.com").addData("title", "AI")
                        .addData("customParams", "{\"pageName\":\"aiStrategyDetail\",\"pageParams\":{\"symbolCode\":\"EURUSD\"}}").build());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification older = null;
        // Both notifications are scanned and the one titled Signal is kept. Only the first message
        // has that title.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("Signal".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                older = n;
            }
        }
        // Fires the older notification's own saved intent, so the target must come from its own
        // customParams, not from the later AI notice.
        Intent target = follow(follow(shadowOf(older.contentIntent).getSavedIntent()));
        assertEquals(StrategyTcDetailActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void pushTokensAreRegisteredWithTheBackend() throws Exception {
        // Idles first so the work queued at app start runs before the Huawei token arrives.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.setupService(MyHmsMessageService.class).onNewToken("hms-token-1");

        // The Alibaba service's device id is the value expected under aliToken.
        String aliToken = PushServiceFactory.getCloudPushService().getDeviceId();
        assertTrue(waitForToken("aliToken", aliToken));
        assertTrue(waitForToken("huaweiToken", "hms-token-1"));
    }

    /**
     * Wraps a customParams JSON string in the extra map that openNotification takes.
     */
    private static Map<String, String> custom(String customParams) {
        Map<String, String> extra = new HashMap<>();
        extra.put("customParams", customParams);
        return extra;
    }

    private static Intent tapLatestNotification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Treats the last notification in the manager's list as the latest one and returns the
        // intent saved in its PendingIntent.
        return shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
    }

    /** Opens the screen the intent names, as Android would, and returns the next screen it starts. */
    private static Intent follow(Intent intent) {
        try {
            // Loads the class named in the intent. asSubclass throws ClassCastException if that
            // class is not an Activity.
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Idling runs the work the screen posted during setup, such as a delayed start of the next
        // screen, before the next intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return next();
    }

    private static Intent next() {
        // Removes and returns the oldest started intent not yet taken, or null when none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void drain() {
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps popping until next() returns null and the queue is empty.
        while (next() != null) {
        }
    }

    /**
     * Searches the backend's pushTokens records for one whose key holds exactly value. Runs up to
     * 100 rounds with a looper idle and a 50 ms sleep each, about 5 seconds, so the app can send
     * its request. Returns false if no match appears.
     */
    private static boolean waitForToken(String key, String value) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (JsonObject o : backend.store().records("pushTokens")) {
                if (o.has(key) && value.equals(o.get(key).getAsString())) {
                    return true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return false;
    }
}
