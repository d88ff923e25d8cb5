/*
 * Drives the login screen through its form: each test creates an account with newUser, opens
 * LoginActivity, fills the fields and clicks the login button. The tests then check the session in
 * UserLoginHelper, the email in UserPrefs, and whether the screen finishes. The restart test
 * clears the profile singleton and the cached preference instances by reflection, so the session
 * must be rebuilt from what was stored. The phone test registers with country code "1" and signs
 * in without touching that field.
 */
package watt.app.android.activities.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.pelrivio.R;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.session.UserLoginHelper;
import watt.api.web.phone.api.PhoneCodeApi;
import watt.api.web.user.api.NickNameRepository;
import watt.app.android.MyApplication;
import watt.app.android.prefs.UserPrefs;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.start.NewProcessRunner;
import watt.framework.ui.utils.SPUtils;

/**
 * The native login screen signs in by email against the backend stand-in, under the app's own Application: a
 * success makes the user the app's session.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class LoginActivityTest extends ScreenBackendTest {

    @Test
    public void emailLoginRemembersTheAddressAndCloses() throws Exception {
        // Creates the account on the backend before the screen opens, so the login request has
        // someone to match.
        newUser("lina@example.com", "secret12");
        LoginActivity activity = open();

        signIn(activity, "lina@example.com", "secret12");

        assertTrue(UserLoginHelper.isLoggedIn());
        assertEquals("lina@example.com", UserPrefs.getEmail());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPasswordKeepsTheScreenOpen() throws Exception {
        newUser("omar@example.com", "secret12");
        LoginActivity activity = open();

        // The password differs from the registered one only in its last digit.
        signIn(activity, "omar@example.com", "secret13");

        assertFalse(UserLoginHelper.isLoggedIn());
        // The email is not compared with a known earlier value, only required not to have become
        // this address.
        assertNotEquals("omar@example.com", UserPrefs.getEmail());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSessionOutlivesARestart() throws Exception {
        newUser("ada@example.com", "secret12");
        LoginActivity activity = open();
        signIn(activity, "ada@example.com", "secret12");
        // waitFor gives up silently after about 5 s, so a sign-in that never completes shows up in
        // the assertions below rather than here.
        waitFor(activity::isFinishing);
        Thread.sleep(500); // the sign-in's background refreshes settle first

        // A new process keeps only what was stored: the profile singleton and cached preferences go.
        Field profile = UserProfileManager.class.getDeclaredField("ins");
        // The field is private and static, so access is opened and the value set with a null
        // receiver; getInstance then has to build a new profile.
        profile.setAccessible(true);
        profile.set(null, null);
        Field prefs = SPUtils.class.getDeclaredField("INSTANCES");
        prefs.setAccessible(true);
        ((Map<?, ?>) prefs.get(null)).clear();

        assertTrue(UserLoginHelper.isLoggedIn());
        assertEquals("ada@example.com", UserProfileManager.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void aPhoneSignInOnAFreshInstallKeepsTheDefaultCountryCode() throws Exception {
        // Signed up with the code that the sign-up form shows on a fresh install.
        ok(o -> PhoneCodeApi.sendCode("1", "2025550143", o));
        // The code is looked up under the country code joined to the number: "1" + "2025550143"
        // gives "12025550143".
        String code = backend.store().lastCode("12025550143");
        // Registers the phone account with the code just sent, under country code "1" and an empty
        // first argument.
        ok(o -> NickNameRepository.register("", "nick-phone", "1", "2025550143", "secret12", code, o));
        LoginActivity activity = open();

        ((EditText) activity.findViewById(R.id.user_reg_et_phone)).setText("2025550143");
        ((EditText) activity.findViewById(R.id.user_reg_et_pwd)).setText("secret12");
        activity.findViewById(R.id.user_login_btn_log).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(UserLoginHelper.isLoggedIn());
    }

    /**
     * Builds and resumes the login screen, then idles the main looper so work posted during setup
     * has run.
     */
    private static LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Fills the email form and submits it, idling the main looper so the click's posted work runs
     * before the caller asserts.
     */
    private static void signIn(LoginActivity activity, String email, String password) {
        // The form starts in phone mode; the label switches it to email.
        activity.findViewById(R.id.user_login_tv_email).performClick();
        ((EditText) activity.findViewById(R.id.user_login_et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.user_reg_et_pwd)).setText(password);
        activity.findViewById(R.id.user_login_btn_log).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
