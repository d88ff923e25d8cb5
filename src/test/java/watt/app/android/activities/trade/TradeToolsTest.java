/*
 * Drives the tools reached from All features on linked MT4 account 100001, through Robolectric
 * screens backed by the backend and the gateway the base class starts. Before each test the broker
 * login screen links the account, the screen it then starts is awaited, and one
 * AllFeaturesActivity is built. The tests reach a tool by clicking its row and building whatever
 * activity that click started. Tests that need a position first open a 0.10-lot EURUSD buy, and
 * the paid tools are opened only after paid(). The equity guard test lowers the gateway account's
 * balance and adds it back on its last line.
 */
package watt.app.android.activities.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.session.TradeAccountManager;
import app.trade.support.TradeExecutor;
import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.activities.me.activity.GeneralTradeSettingActivity;
import watt.app.android.activities.me.activity.TradeSettingActivity;
import watt.app.android.activities.trade.networth.GuardHistoryActivity;
import watt.app.android.activities.trade.networth.NetWorthGuardianActivity;
import watt.app.android.activities.trade.position.CloseActivity;
import watt.app.android.bean.MT4Account;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.view.WtNumberTicker;

/**
 * The tools of All features on a linked MT4 account: trailing stop (its distance rule), equity
 * guard, trade notifications, the trade diagnosis web page; and a trade setting where the close
 * screen reads it.
 */
public class TradeToolsTest extends TradeScreenTestBase {

    /**
     * The linking screen, kept so tests can place orders from it and await the screens it starts.
     */
    BrokerLoginActivity linked;
    /**
     * open() and the diagnosis test click its rows and read the intents it starts.
     */
    AllFeaturesActivity all;

    @Before
    public void linkAndOpenAllFeatures() {
        // The screens take the REST answers on the main thread, as in the app.
        RxAndroidPlugins.reset();
        // login only sends the form, so the next line waits for the screen to start its next
        // activity before All features is built on the linked account.
        linked = login(1, "LocalTrade-Demo", "100001", "demo123");
        awaitNext(linked);
        all = Robolectric.buildActivity(AllFeaturesActivity.class).setup().get();
    }

    /** A paid state, set by the tests alone (billing answers "not paid"). */
    static void paid() {
        // Puts the VIP Pro expiry one day (86,400,000 ms) past now, so the current user counts as
        // paid for the rest of the test.
        UserProfileManager.getInstance().getCurrentUser().setVipProExpireDate(System.currentTimeMillis() + 86400000L);
    }

    /**
     * Clicks a row, waits for the intent it starts and builds the activity named in that intent's
     * component, so one helper serves tools whose screens differ. A class name that does not load
     * fails the test as an AssertionError.
     */
    Activity open(int row) {
        all.findViewById(row).performClick();
        Intent next = awaitNext(all);
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void trailingPointsMustExceedTheStopsLevel() {
        // The buy gives the trailing stop list exactly one position row, which the await below
        // relies on.
        WtSymbol eurusd = TradeHistoryTest.buyEurusd(linked);
        paid();
        Activity list = open(R.id.feature_ll_trailing_stop);
        RecyclerView rows = list.findViewById(R.id.ry_tailing_stop);
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(watt.app.android.activities.trade.setting.SetTailSLDetailActivity.class, awaitNext(list)).setup().get();
        WtNumberTicker points = detail.findViewById(R.id.wnt_astad_tracking_points);
        // The symbol's stops level in points, cut to an int. With the 10-point level of this
        // EURUSD, 10 must be refused and 11 accepted.
        int stopsLevel = (int) eurusd.getStopsLevel();

        // A distance equal to the stops level is refused: the error toast shows and the screen
        // does not finish.
        points.setValue(stopsLevel);
        detail.findViewById(R.id.tv_astad_save).performClick();
        assertEquals(detail.getString(R.string.trailing_trailing_points_err), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        // One point more passes the check, so saving finishes the detail screen.
        points.setValue(stopsLevel + 1);
        detail.findViewById(R.id.tv_astad_save).performClick();
        await(detail::isFinishing);
        // the list asks the backend again and shows the saved distance
        TextView shown = rows.getChildAt(0).findViewById(R.id.tv_item_points);
        // The row's text begins with the saved number, for example "11".
        await(() -> shown.getText().toString().startsWith((stopsLevel + 1) + ""));
    }

    @Test
    public void equityGuardKeepsItsAmountsWhileOnAndFiresAtTheReservedAmount() {
        // eurusd() subscribes quotes on the current session and waits for a price before the order
        // is sent.
        TradeExecutor.instance.placeOrder(linked, eurusd(), false, true, 0, 0.10, 0, 0, 0, 0);
        awaitNext(linked);
        await(() -> !TCLoginHelper.getOpenTrades().isEmpty());
        paid();
        NetWorthGuardianActivity guard = (NetWorthGuardianActivity) open(R.id.feature_ll_networth_guardian);
        guard.findViewById(R.id.cl_reserved_amout).performClick();
        // The reserved-amount row still opens its editor here, because the guard is not yet on.
        Intent edit = awaitNext(guard);
        Activity reserved = Robolectric.buildActivity(watt.app.android.activities.trade.networth.SetReservedAmoutActivity.class, edit).setup().get();
        ((EditText) reserved.findViewById(R.id.et_amout)).setText("5000");
        reserved.findViewById(R.id.btn_set_reserved_amout).performClick();
        TextView amount = guard.findViewById(R.id.tv_reserved_amout_value);
        // Only the leading digit is checked, so any formatting of 5000 on the guard screen passes.
        await(() -> amount.getText().toString().startsWith("5"));
        guard.findViewById(R.id.ll_sw_close_order).performClick();
        // The row's click turns the close-orders switch on; its state is awaited because it may
        // change after the click returns.
        await(((Switch) guard.findViewById(R.id.sw_close_order))::isChecked);

        // a VIP trading account, set by the test alone
        ((MT4Account) TradeAccountManager.getInstance().getCurrentAccount()).setAuditStatus(1);
        // The header's text button turns the guard on, after the audit status above.
        guard.header.editText.performClick();
        TextView status = guard.findViewById(R.id.tv_guard_status);
        await(() -> status.getText().toString().equals(guard.getString(R.string.guard_open)));
        assertEquals(guard.getString(R.string.guard_operational_close), guard.header.editText.getText().toString());
        // while it guards, its amounts can't be changed
        guard.findViewById(R.id.cl_reserved_amout).performClick();
        // No started activity means the reserved-amount row did nothing while the guard is on.
        assertEquals(null, shadowOf(guard).getNextStartedActivity());

        // the account loses 5,500 of its 10,000: the backend's guard fires, closes the position and
        // records it; the screen, opened again, shows it triggered and lets its amounts be set again
        gateway.account(100001).balance -= 5500;
        await(() -> TCLoginHelper.getOpenTrades().isEmpty());
        // Opened anew so the screen reads the guard's state after it fired.
        NetWorthGuardianActivity again = (NetWorthGuardianActivity) open(R.id.feature_ll_networth_guardian);
        TextView shown = again.findViewById(R.id.tv_guard_status);
        await(() -> shown.getText().toString().equals(again.getString(R.string.guard_tigger)));
        assertEquals(again.getString(R.string.guard_operational_open), again.header.editText.getText().toString());
        again.findViewById(R.id.cl_reserved_amout).performClick();
        // The row opens its editor again, so the amounts are editable once the guard has fired.
        awaitNext(again);
        again.findViewById(R.id.tv_guard_history).performClick();
        Activity history = Robolectric.buildActivity(GuardHistoryActivity.class, awaitNext(again)).setup().get();
        RecyclerView rows = history.findViewById(R.id.ry_guard_history);
        // One history row for the one firing.
        await(() -> rows.getChildCount() == 1);
        assertEquals(again.getString(R.string.guard_reserved_amount), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_guard_amout_title)).getText().toString());
        // The trigger amount is parsed after its thousands commas are dropped, for example
        // "4,520.30" becomes 4520.3.
        double equity = Double.parseDouble(((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_trigger_amout)).getText().toString().replace(",", ""));
        // The amount is the equity when the guard fired: at most the 5,000 reserved, and above
        // 4,000 since the balance is 4,500 plus the position's floating result.
        assertTrue(equity > 4000 && equity <= 5000);
        assertEquals(again.getString(R.string.guard_yes), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_close_order)).getText().toString());
        // Gives the balance back, since the gateway is shared by every test of the class.
        gateway.account(100001).balance += 5500;
    }

    @Test
    public void tradeNotificationsTurnOn() {
        paid();
        Activity notify = open(R.id.feature_ll_trade_notify);
        Switch on = notify.findViewById(R.id.tn_sw_notice);
        // A newly signed-in user starts with notifications off.
        assertFalse(on.isChecked());
        notify.findViewById(R.id.tn_trade_notify).performClick();
        await(on::isChecked);
        // The switch and the account's flag are both checked, so the screen and the stored setting
        // agree.
        assertTrue(TradeAccountManager.getInstance().getCurrentAccount().tc_accountTradeNotificationEnabled());
    }

    @Test
    public void closeConfirmationSetToTapTwiceIsWhatTheCloseScreenAsks() {
        TradeHistoryTest.buyEurusd(linked);
        TradeSettingActivity menu = Robolectric.buildActivity(TradeSettingActivity.class).setup().get();
        menu.findViewById(R.id.general_setting).performClick();
        GeneralTradeSettingActivity general = Robolectric.buildActivity(GeneralTradeSettingActivity.class, awaitNext(menu)).setup().get();
        // Picks the second close mode row, the tap-twice mode the test then checks on the close
        // screen.
        general.findViewById(R.id.close_mode_second_row).performClick();
        // The title bar's button saves the choice and finishes the settings screen.
        general.titleBar.companyText.performClick();
        assertTrue(general.isFinishing());

        // no confirm dialog: the first tap arms the button, the second closes
        CloseActivity close = Robolectric.buildActivity(CloseActivity.class, CloseActivity.createIntent(
                RuntimeEnvironment.getApplication(), (WtTradeRecord) TCLoginHelper.getOpenTrades().get(0))).setup().get();
        close.findViewById(R.id.trade_ca_tv_close).performClick();
        // The first tap only arms the button: the position is still open and no dialog is
        // answered.
        assertEquals(1, TCLoginHelper.getOpenTrades().size());
        close.findViewById(R.id.trade_ca_tv_close).performClick();
        await(() -> TCLoginHelper.getOpenTrades().isEmpty());
    }

    @Test
    public void diagnosisOpensTheWebPageOfTheAppsHost() {
        all.findViewById(R.id.feature_ll_trade_diagnosis).performClick();
        // The diagnosis row opens a web screen with its address in the "webview_url" extra; no
        // paid() is needed to reach it.
        String url = awaitNext(all).getStringExtra("webview_url");
        // The address must begin with the API config's web app URL followed by the diagnosis page
        // path; the message shows the actual URL on failure.
        assertTrue(url, url.startsWith(AppEnvironment.getApiConfig().getWebAppUrl() + "webapp/paywall/transaction_diagnosis/index.jsp"));
    }
}
