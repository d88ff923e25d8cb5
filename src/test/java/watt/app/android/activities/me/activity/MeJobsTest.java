/*
 * Drives each Me-tab screen through its views and checks results on the backend, in preferences or
 * in the next started intent. The tests cover password reset, nickname, rise colour, unread badge,
 * header and feedback. Accounts come from newUser, and signIn completes the login without the
 * form. Tests that read views after an answer arrives switch answers onto the main looper first
 * and then poll with waitFor. Password and nickname changes are checked by logging in again
 * through LoginService, which reads them back from the backend.
 */
package watt.app.android.activities.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.session.UserLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.feedback.SuggestFeedBackActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.login.LoginService;
import watt.app.android.preference.AppSp;
import watt.app.android.start.NewProcessRunner;
import watt.app.android.webapi.account.bean.UserInfo;

/** The Me tab's jobs on their screens against the backend stand-in: password reset, profile, settings, messages, feedback. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class MeJobsTest extends ScreenBackendTest {

    @Test
    public void aForgottenPasswordIsResetWithTheEmailedCode() throws Exception {
        newUser("rita@example.com", "secret12");
        // The intent asks for the email variant of the reset flow.
        Activity forget = open(ForgetPwdActivity.createIntent(RuntimeEnvironment.getApplication(), AppDic.USER_NAME_TYPE.EMAIL.getValue()));
        type(forget, R.id.user_forget_et_email, "rita@example.com");
        // Next sends the code to the address and starts the reset screen, which is opened from the
        // recorded intent.
        click(forget, R.id.user_reg_forget_btn_next);

        Activity reset = open(shadowOf(forget).getNextStartedActivity());
        // The code is the one the backend last stored for the address.
        type(reset, R.id.act_fsp_et_code, backend.store().lastCode("rita@example.com"));
        type(reset, R.id.act_fsp_et_pwd, "reset123");
        type(reset, R.id.act_fsp_et_cpwd, "reset124");
        click(reset, R.id.act_fsp_btn_complete);
        // call returns the result without failing on an error, so ok() can be false; a refused
        // login shows the mismatched pair did not change the password.
        assertFalse("passwords that differ are refused", call(o -> LoginService.loginWithEmail("rita@example.com", "reset123", o)).ok());
        type(reset, R.id.act_fsp_et_cpwd, "reset123");
        click(reset, R.id.act_fsp_btn_complete);

        assertTrue(call(o -> LoginService.loginWithEmail("rita@example.com", "reset123", o)).ok());
    }

    @Test
    public void aNewNicknameReachesTheAccount() throws Exception {
        signIn("kai@example.com");
        // The cast gives access to the header, whose text button saves the nickname.
        MyBaseActivity nick = (MyBaseActivity) open(new Intent(RuntimeEnvironment.getApplication(), NickNameActivity.class));

        type(nick, R.id.et_nick_name, "Kai Renamed");
        nick.header.companyText.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh login returns the account as the backend now holds it.
        UserInfo again = ok(o -> LoginService.loginWithEmail("kai@example.com", "secret12", o));
        assertEquals("Kai Renamed", again.getNickName());
    }

    @Test
    public void theRiseColourChoiceIsSaved() {
        Activity colours = open(new Intent(RuntimeEnvironment.getApplication(), ChangeColorActivity.class));
        ListView list = colours.findViewById(R.id.list_change_color);
        // The mode in use before the tap, read from preferences.
        int before = AppSp.getRaiseColorMode().ordinal();

        // Row 0 is red-up, row 1 green-up: tap the one not in use.
        int row = before == AppDic.RAISE_COLOR_MODE.RaiseRed.ordinal() ? 1 : 0;
        // getChildAt works because setup already laid the list out; it returns the visible row
        // view.
        list.performItemClick(list.getChildAt(row), row, row);

        assertFalse(before == AppSp.getRaiseColorMode().ordinal());
    }

    @Test
    public void theMeTabShowsTheUnreadCountAndItsRowOpensTheMessageCentre() throws Exception {
        signIn("mia@example.com");
        // Set before the activity opens, so the unread count request answers on the main looper
        // that waitFor runs.
        answersOnTheMainLooper();
        MainActivity main = (MainActivity) open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        click(main, R.id.pmbb_ll_person);

        TextView badge = main.findViewById(R.id.nmaintab4_tv_massagenum);
        // The badge fills in only after the count arrives, so it is polled rather than read at
        // once.
        waitFor(() -> badge.getText().length() > 0);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Assumes the backend holds at least one unread message for a new account.
        assertTrue(Integer.parseInt(badge.getText().toString()) > 0);

        click(main, R.id.nmaintab4_cl_massage);
        // The message centre is opened by route name, carried as an extra on the started intent.
        assertEquals("allMessagePage", shadowOf(main).getNextStartedActivity().getStringExtra("host_flutter_route_name"));
    }

    @Test
    public void theMeTabHeaderFollowsSignInAndLogOut() throws Exception {
        MainActivity main = (MainActivity) open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main, R.id.pmbb_ll_person);
        TextView name = main.findViewById(R.id.nmaintab4_tv_logined_nickname);
        // Before any sign-in the header shows the login/register label.
        assertEquals(main.getString(R.string.me_login_register), name.getText().toString());

        signIn("zoe@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        // newUser's nickname is nick- followed by the address's local part.
        assertEquals("nick-zoe", name.getText().toString());

        UserLoginHelper.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.me_login_register), name.getText().toString());
    }

    @Test
    public void aSuggestionIsSentAndABlankOneIsNot() throws Exception {
        MyBaseActivity suggest = (MyBaseActivity) open(new Intent(RuntimeEnvironment.getApplication(), SuggestFeedBackActivity.class));
        // Only the email is typed, so the content stays blank and the send is refused without a
        // dialog.
        type(suggest, R.id.asfb_et_email, "leo@example.com");
        suggest.header.companyText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing is sent for a blank text", ShadowDialog.getLatestDialog());

        // The real send answers on the main looper, so its confirmation dialog can be found by
        // waitFor.
        answersOnTheMainLooper();
        type(suggest, R.id.et_content, "A darker chart grid, please.");
        suggest.header.companyText.performClick();
        // Waits until a dialog exists and its OK view has been inflated.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fld_tv_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.fld_tv_ok).performClick();

        assertTrue(suggest.isFinishing());
    }

    /**
     * Completes the login directly with the new account, skipping the login screen.
     */
    private static void signIn(String email) throws Exception {
        UserLoginHelper.completeLogin(newUser(email, "secret12"));
    }
}
