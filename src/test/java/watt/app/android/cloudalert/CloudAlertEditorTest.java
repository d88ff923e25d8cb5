/*
 * Runs the cloud alert editor against the backend test server with a newly registered user and an
 * MT4 account set as current. Each test opens the editor on EURUSD and feeds it a condition as the
 * condition picker would answer, by calling its onActivityResult with request code 3. It then
 * presses the start button, found by its label, and reads the user's rules back through
 * CloudAlertRepository with the user's token. The before-hook makes RxJava's io work run on the
 * calling thread, and the after-hook undoes it and clears the shared state.
 */
package watt.app.android.cloudalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watt.app.android.strategy.ScreenViews.click;
import static watt.app.android.strategy.ScreenViews.first;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.api.BackendTestBase;
import app.session.TradeAccountManager;
import app.session.UserLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.activities.cloudalert.CloudAlertEditorActivity;
import watt.app.android.activities.cloudalert.CloudAlertManagerActivity;
import watt.app.android.start.NewProcessRunner;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.webapi.account.bean.UserInfo;

/**
 * The editor creates a price alert for the signed-in user's account; the rule reads back as a price alert.
 * An empty price is refused on the screen and nothing is created. An RSI alert's row on the list names its threshold.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class CloudAlertEditorTest extends BackendTestBase {
    /**
     * The new user's backend token, used to read their rules back.
     */
    private String token;

    @Before
    public void signInWithAccount() throws Exception {
        // With a trampoline scheduler, work sent to io runs on the calling thread, so a save
        // started by a click ends before the test reads the backend.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        UserInfo user = newUser("editor" + System.nanoTime() + "@example.org", "secret12");
        UserLoginHelper.completeLogin(user);
        token = token(user);
        // Account 100001 on LocalTrade-Demo, type 1, becomes the current account that the editor
        // creates alerts for.
        MT4Info info = new MT4Info();
        info.setMt4Id(100001L);
        info.setServerName("LocalTrade-Demo");
        info.setMtType(1);
        TradeAccountManager.getInstance().setCurrentAccount(TradeAccountManager.getInstance().createAccount(info));
    }

    @After
    public void signOut() throws Exception {
        // Resets every RxJava hook, the io handler included.
        RxJavaPlugins.reset();
        // Tests after this one in the JVM may share its classes: they find no user, no domain picked
        // from this test's backend and no account.
        UserProfileManager.getInstance().clearUser();
        AppSp.setDomain("");
        // The singleton field is set to null, so no account from this test stays reachable through
        // it.
        Field accounts = TradeAccountManager.class.getDeclaredField("instance");
        accounts.setAccessible(true);
        accounts.set(null, null);
    }

    @Test
    public void priceAlertReadsBackAsPrice() throws Exception {
        CloudAlertEditorActivity editor = openWithPriceCondition("1.09");

        // Clicks the view under the window whose text is the start button's label.
        click(editor.getWindow().getDecorView(), editor.getString(com.pelrivio.R.string.cloud_alert_v2_btn_start));

        // The user is new and only one rule was made, so the first rule is the one just created.
        AlertRule rule = new CloudAlertRepository().listRules(token).get(0);
        assertEquals("price", rule.getAlertType());
        assertEquals("EURUSD", rule.getSymbol());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void emptyPriceIsRefused() throws Exception {
        CloudAlertEditorActivity editor = openWithPriceCondition("");

        click(editor.getWindow().getDecorView(), editor.getString(com.pelrivio.R.string.cloud_alert_v2_btn_start));

        // The backend has no rule for the user, and the editor stays open.
        assertTrue(new CloudAlertRepository().listRules(token).isEmpty());
        assertFalse(editor.isFinishing());
    }

    /** An RSI oversold alert made in the editor: its row on the alert list reads its threshold. */
    @Test
    public void rsiAlertRowShowsItsThreshold() throws Exception {
        // An RSI condition with the oversold event.
        CloudAlertEditorActivity editor = openWithCondition("RSI", "enter_oversold");
        click(editor.getWindow().getDecorView(), editor.getString(com.pelrivio.R.string.cloud_alert_v2_btn_start));
        assertTrue(editor.isFinishing());

        CloudAlertManagerActivity list = Robolectric.buildActivity(CloudAlertManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloudAlertManagerActivity.class)).setup().get();
        // Idling lets the list screen bind the rules it loaded.
        shadowOf(Looper.getMainLooper()).idle();
        TextView row = startingWith(list.getWindow().getDecorView(), "RSI(14) ");
        // The oversold threshold reads 30; the message shows the row's actual text on failure.
        assertTrue(row.getText().toString(), row.getText().toString().endsWith(" · Threshold 30"));
    }

    /** A two-condition alert opened again for editing offers no control that removes a condition. */
    @Test
    public void savedRuleConditionsHaveNoRemoveButton() throws Exception {
        CloudAlertEditorActivity editor = openWithCondition("RSI", "enter_oversold");
        // A second condition through the same picker path, so the rule saves two conditions.
        pickCondition(editor, "MACD", "golden_cross");
        click(editor.getWindow().getDecorView(), editor.getString(com.pelrivio.R.string.cloud_alert_v2_btn_start));
        assertTrue(editor.isFinishing());
        AlertRule rule = new CloudAlertRepository().listRules(token).get(0);
        // Both conditions come back as two children of the rule's condition tree.
        assertEquals(2, rule.getConditionTree().getChildren().size());

        CloudAlertEditorActivity edit = Robolectric.buildActivity(CloudAlertEditorActivity.class,
                CloudAlertEditorActivity.IntentFactory.createIntentForRule(RuntimeEnvironment.getApplication(), rule)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // No text anywhere in the reopened editor begins with the × sign.
        assertNull(startingWith(edit.getWindow().getDecorView(), "\u00d7"));
    }

    /**
     * Depth-first search in view order that returns the first TextView whose text starts with the
     * given text, or null. A view that is not a ViewGroup ends the search at itself.
     */
    private static TextView startingWith(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = startingWith(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    private CloudAlertEditorActivity openWithPriceCondition(String price) throws Exception {
        // A price condition crossing upward; the first EditText in the window is taken as its
        // price field.
        CloudAlertEditorActivity editor = openWithCondition("PRICE", "cross_up");
        EditText value = first(editor.getWindow().getDecorView(), EditText.class);
        // An empty string gives the empty-price case.
        value.setText(price);
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private CloudAlertEditorActivity openWithCondition(String indicator, String event) throws Exception {
        Intent open = CloudAlertEditorActivity.createIntent(RuntimeEnvironment.getApplication(), "EURUSD", "EURUSD", null);
        CloudAlertEditorActivity editor = Robolectric.buildActivity(CloudAlertEditorActivity.class, open).setup().get();
        // "+ Add condition" opens the picker, which answers with the price item and its event.
        click(editor.getWindow().getDecorView(), "+ " + editor.getString(com.pelrivio.R.string.cloud_alert_v2_btn_add_condition));
        Intent picked = new Intent().putExtra("indicator", indicator).putExtra("selectedEvent", event);
        // The picker must have been started for a result with request code 3, the code the result
        // below is handed back with.
        assertEquals(3, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        // Handed to the editor's own onActivityResult (Robolectric's receiveResult does not reach it here).
        Method result = CloudAlertEditorActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // RESULT_OK with the picked indicator and event in the extras the editor reads.
        result.invoke(editor, 3, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static void pickCondition(CloudAlertEditorActivity editor, String indicator, String event) throws Exception {
        // The same path as in openWithCondition, for an editor that already holds a condition.
        click(editor.getWindow().getDecorView(), "+ " + editor.getString(com.pelrivio.R.string.cloud_alert_v2_btn_add_condition));
        assertEquals(3, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        Method result = CloudAlertEditorActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(editor, 3, Activity.RESULT_OK, new Intent().putExtra("indicator", indicator).putExtra("selectedEvent", event));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
