package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.session.UserLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.activities.autoTrade.activity.AutoTradeGridPreviewActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.start.NewProcessRunner;
import watt.app.android.strategy.ScreenViews;

/**
 * The grid preview as the create form opens it: it shows the grid, and "Create" from a user who has not
 * paid for grid bots goes to the service page, not to the server.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class AutoTradeGridPreviewScreenTest extends BackendTestBase {

    @After
    public void signOut() {
        // Tests after this one in the JVM may share its classes: they find no signed-in user and no
        // domain picked from this test's backend.
        UserProfileManager.getInstance().clearUser();
        AppSp.setDomain("");
    }

    @Test
    public void unpaidCreateOpensTheServicePage() throws Exception {
        UserLoginHelper.completeLogin(newUser("gridpreview@example.org", "secret12"));
        JSONObject payload = new JSONObject().put("mtId", 100001L).put("server", "LocalTrade-Demo").put("mtType", 1)
                .put("symbol", "EURUSD").put("digits", 5).put("gridType", 1).put("gridCount", 5)
                .put("lowerPrice", "1.1000").put("upperPrice", "1.2000").put("volume", 10);
        Intent open = AutoTradeGridPreviewActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), payload.toString());
        AutoTradeGridPreviewActivity preview = Robolectric.buildActivity(AutoTradeGridPreviewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preview.isFinishing());

        ScreenViews.click(preview.getWindow().getDecorView(), "Create");

        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
    }
}
