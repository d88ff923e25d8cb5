package watt.app.android.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import com.pelrivio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.android.plugins.RxAndroidPlugins;

import app.api.BackendTestBase;
import app.session.UserLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.activities.product.activity.StrategyNoticeActivity;
import watt.app.android.activities.strategy.activity.StrategyHistoryActivity;
import watt.app.android.activities.strategy.activity.StrategySubscriptionActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.start.NewProcessRunner;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

/**
 * The Strategy tab's subscription screen lists the strategy products; a signed-in user who has not paid
 * turning one on is sent to the service page (the VIP gate) and nothing is subscribed.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class StrategySubscriptionScreenTest extends BackendTestBase {

    @After
    public void signOut() {
        // Tests after this one in the JVM may share its classes: they find no signed-in user and no
        // domain picked from this test's backend.
        UserProfileManager.getInstance().clearUser();
        AppSp.setDomain("");
    }

    @Test
    public void unpaidUserIsSentToTheServicePage() throws Exception {
        UserLoginHelper.completeLogin(newUser("subscriber@example.org", "secret12"));
        // The screen's answers arrive on okhttp's threads; its views take them on the main looper.
        RxAndroidPlugins.reset();
        StrategySubscriptionActivity screen = Robolectric.buildActivity(StrategySubscriptionActivity.class,
                StrategySubscriptionActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        for (int i = 0; i < 100 && ScreenViews.withText(screen.getWindow().getDecorView(), "EUR/USD") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ScreenViews.withText(screen.getWindow().getDecorView(), "EUR/USD"));

        Switch first = ScreenViews.first(screen.getWindow().getDecorView(), Switch.class);
        assertNotNull(first);
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ScreenViews.first(screen.getWindow().getDecorView(), Switch.class).isChecked());
    }

    /** A strategy on a symbol the app does not know greys its trade button out, and a tap on it opens nothing. */
    @Test
    public void unknownSymbolTradeButtonIgnoresTaps() {
        WtStrategy strategy = new WtStrategy();
        strategy.setSymbol("NOSUCH");
        StrategyNoticeActivity screen = Robolectric.buildActivity(StrategyNoticeActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), StrategyNoticeActivity.class).putExtra("strategy", strategy)).setup().get();
        View go = screen.findViewById(R.id.asn_btn_go_trade);
        go.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        go.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The strategy history opens on the type its caller names: type 2 alone, without the tab header. */
    @Test
    public void historyOpensOnTheCallersType() {
        StrategyHistoryActivity screen = Robolectric.buildActivity(StrategyHistoryActivity.class,
                StrategyHistoryActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        assertEquals(2, screen.getPageView().getRoot().getChildCount());
    }
}
