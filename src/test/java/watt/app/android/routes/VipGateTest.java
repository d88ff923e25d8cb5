/*
 * Runs one signed-in user through the paid-feature checks under Robolectric. Setup builds a
 * settings screen as the host, puts a user with uid, key and secret into the profile manager, and
 * throws away every activity start queued so far. Each test then does one of three things: it
 * reads the privilege checks and the target of the guard shortcut, it sets an expiry on the
 * current user to turn one feature on, or it clicks the restore row on the host. The helper next()
 * idles the main looper and then takes the next started activity.
 */
package watt.app.android.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelrivio.R;
import com.revenuecat.purchases.Purchases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.session.TradeAccountManager;
import watt.app.android.MyApplication;
import watt.app.android.activities.home.HomeAccountMode;
import watt.app.android.activities.home.HomeNavigator;
import watt.app.android.activities.home.HomeShortcut;
import watt.app.android.activities.me.activity.SettingActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.flutter.HostFlutterActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.start.NewProcessRunner;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.webapi.account.bean.UserInfo;

/**
 * With billing as it runs here (no Play store, no RevenueCat key) a signed-in user has paid for
 * nothing: every paid gate stays shut and shows its purchase page. Only a paid state that the test
 * itself sets opens a feature.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class VipGateTest {
    /**
     * The set-up settings screen. Shortcuts are opened from it, and it holds the restore-purchase
     * row.
     */
    private Activity host;
    private UserInfo user;

    @Before
    public void signedInUser() {
        // Clears the first-run flag, as the later-run tests in this package do before they build
        // screens.
        AppSp.setInitialSetting(false);
        host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        user = new UserInfo();
        user.setUid("u-100");
        user.setUserKey("key-100");
        user.setUserSecret("secret-100");
        // The user enters through the cache setter, and later reads through getCurrentUser() in
        // the tests see it.
        UserProfileManager.getInstance().setUserFromCache(user);
        // Runs posted startup work so that its activity starts are queued before the loop below
        // drains them.
        shadowOf(Looper.getMainLooper()).idle();
        // Discards queued starts until next() returns null. Without this, a leftover start from
        // setup could be read as the shortcut's target.
        while (next() != null) {
        }
    }

    @Test
    public void everyPaidGateStaysShutAndShowsItsPurchasePage() {
        // Read once and passed to the two checks that take an account.
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        assertFalse(Purchases.isConfigured());
        // The level is -1 here, the same value the restore test checks after its click.
        assertEquals(-1, PrivilegeUtils.getVipLevel());
        assertFalse(PrivilegeUtils.isStrategyAllowed());
        assertFalse(PrivilegeUtils.isEquityGuardAllowed());
        assertFalse(PrivilegeUtils.isTrailingStopAllowed());
        assertFalse(PrivilegeUtils.isTradeNotifyAllowed());
        assertFalse(PrivilegeUtils.isIndicatorAlertAllowed(account));
        assertFalse(PrivilegeUtils.isZenleDorAllowed(account));

        // Opens the equity-guard shortcut in login mode. With the gate shut, the started screen is
        // the web page, not the feature.
        HomeNavigator.INSTANCE.openShortcut(host, HomeShortcut.GUARD, HomeAccountMode.LOGIN, false);
        Intent prompt = next();
        assertEquals(WebViewActivity.class.getName(), prompt.getComponent().getClassName());
        // Both the page path and the type parameter must appear, so the order of the query
        // parameters does not matter.
        assertTrue(prompt.getStringExtra("webview_url").contains("/webapp/service.html?") && prompt.getStringExtra("webview_url").contains("type=5"));
    }

    @Test
    public void aPaidStateSetByTheTestOpensTheFeature() {
        // The profile keeps only entitlements it fetched itself, so the test sets one on its user.
        UserProfileManager.getInstance().getCurrentUser().setEquityGuardExpireDate(System.currentTimeMillis() + 86_400_000L);

        // With the expiry one day ahead (86,400,000 ms = 24 h), the same call as in the first test
        // starts the Flutter host instead of the web page.
        HomeNavigator.INSTANCE.openShortcut(host, HomeShortcut.GUARD, HomeAccountMode.LOGIN, false);
        Intent page = next();
        assertEquals(HostFlutterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("equityGuardManagerPage", page.getStringExtra("host_flutter_route_name"));
    }

    @Test
    public void restorePurchasesFindsNothingToRestore() {
        // The click is the whole restore. Its outcome is read as the latest toast text and
        // compared with the string resource.
        host.findViewById(R.id.as_ll_restore_purchase).performClick();

        assertEquals(host.getString(R.string.routes_nothing_to_restore), ShadowToast.getTextOfLatestToast());
        // The level is unchanged after the restore, so the click granted nothing.
        assertEquals(-1, PrivilegeUtils.getVipLevel());
    }

    /**
     * Returns null once no start is left, and that null ends the drain loop in setup.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
