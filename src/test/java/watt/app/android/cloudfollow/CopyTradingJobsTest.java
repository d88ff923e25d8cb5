package watt.app.android.cloudfollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelrivio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import app.session.UserLoginHelper;
import watt.api.web.cloudfollow.bean.BaseCloudFollowAccount;
import watt.api.web.cloudfollow.bean.TraderAccount;
import watt.api.web.service.cloudfollow.CloudFollowApi;
import watt.app.android.MyApplication;
import watt.app.android.activities.cache.FollowAccountStore;
import watt.app.android.activities.cloudFollow.activity.CloudFollowActivity;
import watt.app.android.activities.cloudFollow.activity.CreateFollowAccountActivity;
import watt.app.android.activities.cloudFollow.activity.FollowAccountRiskSettingActivity;
import watt.app.android.activities.cloudFollow.activity.FollowSettingActivity;
import watt.app.android.activities.me.activity.BrokerServerSelectActivity;
import watt.app.android.activities.me.activity.ScreenBackendTest;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.start.NewProcessRunner;
import watt.app.android.utils.NumberFormatUtils;

/** Copy trading on its native screens against the backend stand-in, each opened with the extras its callers give. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class CopyTradingJobsTest extends ScreenBackendTest {

    @After
    public void signOut() {
        UserProfileManager.getInstance().clearUser();
        // Resets the stored domain along with the user, so the next test's login starts from the
        // same state.
        AppSp.setDomain("");
    }

    @Test
    public void aFollowerAccountIsCreatedAndListed() throws Exception {
        UserLoginHelper.completeLogin(newUser("copier@example.org", "secret12"));
        answersOnTheMainLooper();
        Context app = RuntimeEnvironment.getApplication();
        // The create form is opened through its own newIntent with a broker name and code, as the
        // broker list opens it.
        Activity create = open(CreateFollowAccountActivity.newIntent(app, "Local Trade", "LOCAL"));

        // The server comes back from the server list, as the row's pick returns it.
        click(create, R.id.iv_acfa_server_name);
        // Tapping the server row starts BrokerServerSelectActivity for a result rather than a
        // plain start. The test checks that and then hands back a server_name extra, as the list's
        // pick would.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(BrokerServerSelectActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("server_name", "LocalTrade-Demo"));
        type(create, R.id.et_acfa_mt4account, "100001");
        type(create, R.id.et_acfa_mt4_pwd, "demo123");
        click(create, R.id.tvbtn_acfa_submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.fld_tv_ok).performClick();
        // The request answers asynchronously, so the test polls until the form finishes instead of
        // asserting at once.
        waitFor(create::isFinishing);
        assertTrue("the form closes once the account is added", create.isFinishing());

        Activity list = open(new Intent(app, CloudFollowActivity.class));
        RecyclerView followers = list.findViewById(R.id.ry_acf_follower_account);
        waitFor(() -> followers.getChildCount() > 0);
        View row = followers.getChildAt(0);
        assertEquals("100001", text(row, R.id.tv_item_ifa_mt4id));
        assertEquals("LocalTrade-Demo", text(row, R.id.tv_item_ifa_server_name));
        assertEquals(app.getString(R.string.connected), text(row, R.id.tv_item_ifa_status));
    }

    @Test
    public void aFollowerAndATraderAccountAreListedEachInItsOwnSection() throws Exception {
        UserLoginHelper.completeLogin(newUser("both@example.org", "secret12"));
        String key = UserProfileManager.getInstance().getUserKey();
        String secret = UserProfileManager.getInstance().getUserSecret();
        // Both accounts are seeded straight through the API, with the same broker server and
        // different logins, before any screen opens.
        ok(o -> CloudFollowApi.addFollowAccount(secret, "", "LocalTrade-Demo", "100001", "demo123", o));
        ok(o -> CloudFollowApi.createTraderAccount(key, secret, "LocalTrade-Demo", "100002", "demo123", o));
        answersOnTheMainLooper();
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), CloudFollowActivity.class));
        RecyclerView followers = list.findViewById(R.id.ry_acf_follower_account);
        waitFor(() -> followers.getChildCount() > 0);

        // Each list holds exactly one row, so the follower does not also show as a trader, nor the
        // trader as a follower.
        assertEquals(1, followers.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.ry_acf_trader_account)).getAdapter().getItemCount());
    }

    @Test
    public void aConnectingAccountIsPolledWithoutEmptyingTheShownListBehindTheMainThread() throws Exception {
        UserLoginHelper.completeLogin(newUser("poll@example.org", "secret12"));
        String secret = UserProfileManager.getInstance().getUserSecret();
        BaseCloudFollowAccount follower = ok(o -> CloudFollowApi.addFollowAccount(secret, "", "LocalTrade-Demo", "100001", "demo123", o));
        JsonObject stored = null;
        for (JsonObject a : backend.store().records("follow_account")) {
            if (a.get("fuid").getAsInt() == follower.getFuid()) stored = a;
        }
        // Editing the stored record changes what the next account fetch returns, which keeps the
        // list screen polling.
        stored.addProperty("loginCode", 1); // still connecting
        answersOnTheMainLooper();
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), CloudFollowActivity.class));
        RecyclerView followers = list.findViewById(R.id.ry_acf_follower_account);
        waitFor(() -> followers.getChildCount() > 0);

        // A real wall-clock wait lets the first background poll run while the main looper is not
        // idled.
        Thread.sleep(5500); // the first poll
        // The row must still be there, because the poll's results may only replace the shown list
        // from the main thread.
        assertEquals("the first poll leaves the shown row to the main thread", 1, followers.getAdapter().getItemCount());
        // Connected again: the next poll finds none connecting and stops.
        stored.addProperty("loginCode", 0);
        // Idling runs the main-thread work the first poll queued. The second wait and idle let the
        // next poll see no connecting account. There is no assertion: the test passes if nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMaxLotsOfOnlyTheSeparatorAsksForValidLots() throws Exception {
        UserLoginHelper.completeLogin(newUser("risk@example.org", "secret12"));
        String secret = UserProfileManager.getInstance().getUserSecret();
        BaseCloudFollowAccount follower = ok(o -> CloudFollowApi.addFollowAccount(secret, "", "LocalTrade-Demo", "100001", "demo123", o));
        answersOnTheMainLooper();
        Activity risk = open(FollowAccountRiskSettingActivity.createIntent(RuntimeEnvironment.getApplication(), follower.getFuid()));

        // The decimal separator alone comes from the current locale, so the field holds no number
        // in any locale.
        type(risk, R.id.et_afars_place_order_max_lots, NumberFormatUtils.getDecimalSeparator());
        type(risk, R.id.et_afars_max_ie, "10");
        click(risk, R.id.tvbtn_afars_sumbit);

        // The lots check fires before any save: a toast shows error_lots and the screen stays
        // open.
        assertEquals(risk.getString(R.string.error_lots), ShadowToast.getTextOfLatestToast());
        assertFalse("nothing is saved", risk.isFinishing());
    }

    @Test
    public void theFollowSettingScreenDropsItsSpinnerOnceTheTraderIsShown() throws Exception {
        Activity setting = openFollowSetting("spinner@example.org");

        assertEquals("100002", text(setting.getWindow().getDecorView(), R.id.tv_aatwfas_trader_mt4id));
        // The loading dialog is a fragment tagged "watt_base_loading", and none may remain once
        // the trader's id is on screen.
        assertNull("no loading dialog is left over the form", setting.getFragmentManager().findFragmentByTag("watt_base_loading"));
    }

    @Test
    public void aTypedFollowRateIsSentAsTyped() throws Exception {
        Activity setting = openFollowSetting("rate@example.org");
        EditText rate = setting.findViewById(R.id.wnt_aatwfas_follow_way).findViewById(R.id.et_input_edit);
        // The rate is typed with the locale's own separator, for example "0.29" where the
        // separator is a dot.
        rate.setText("0" + NumberFormatUtils.getDecimalSeparator() + "29");
        click(setting, R.id.tv_aatwfas_save);
        waitFor(setting::isFinishing);
        assertTrue("the relation is added", setting.isFinishing());

        // Main-thread observers now run inline on the calling thread, so the ok call below
        // completes outside the screen.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        String key = UserProfileManager.getInstance().getUserKey();
        String secret = UserProfileManager.getInstance().getUserSecret();
        List<TraderAccount> traders = ok(o -> CloudFollowApi.getTraderAccounts(key, secret, followerUid + "", o));
        assertEquals(1, traders.size());
        assertEquals(29, traders.get(0).getFrtypeValue());
    }

    /**
     * Set by openFollowSetting and read by aTypedFollowRateIsSentAsTyped, so it is valid only
     * after openFollowSetting has run in the same test.
     */
    private int followerUid;

    /** A follow account and a trader account of one user, and the follow setting opened as the follow-code screen opens it. */
    private Activity openFollowSetting(String email) throws Exception {
        UserLoginHelper.completeLogin(newUser(email, "secret12"));
        String key = UserProfileManager.getInstance().getUserKey();
        String secret = UserProfileManager.getInstance().getUserSecret();
        ok(o -> CloudFollowApi.addFollowAccount(secret, "", "LocalTrade-Demo", "100001", "demo123", o));
        ok(o -> CloudFollowApi.createTraderAccount(key, secret, "LocalTrade-Demo", "100002", "demo123", o));
        List<BaseCloudFollowAccount> accounts = ok(o -> CloudFollowApi.getAccounts(secret, key, o));
        // The shared FollowAccountStore gets the same fetched list before the setting screen
        // opens.
        FollowAccountStore.instance.setAccounts(accounts);
        String code = "";
        for (BaseCloudFollowAccount a : accounts) {
            // A futype of 1 is taken as the follower; the other seeded account supplies the
            // trader's follow code.
            if (a.getFutype() == 1) {
                followerUid = a.getFuid();
            } else {
                code = a.getCode();
            }
        }
        answersOnTheMainLooper();
        Activity setting = open(FollowSettingActivity.createIntent(RuntimeEnvironment.getApplication(), code, followerUid));
        // The trader is loaded asynchronously, so the helper returns only once the trader id text
        // is filled.
        waitFor(() -> !text(setting.getWindow().getDecorView(), R.id.tv_aatwfas_trader_mt4id).isEmpty());
        return setting;
    }

    private static String text(View row, int id) {
        // Casts the found view, so the id must belong to a TextView inside the given view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
