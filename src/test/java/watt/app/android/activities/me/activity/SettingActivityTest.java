/*
 * Tests the settings screen's two paths under the app's own Application. A signed-in user who
 * confirms sign-out loses the session and the screen finishes. A signed-out user who taps account
 * security is sent to the login screen. The login is completed directly with a new backend account
 * rather than through the form.
 */
package watt.app.android.activities.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.session.UserLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.start.NewProcessRunner;

/** The settings screen: sign-out after the confirmation, and the sign-in it asks a signed-out user for. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class SettingActivityTest extends ScreenBackendTest {

    @Test
    public void signOutAfterConfirmingEndsTheSession() throws Exception {
        // The session exists before the screen opens, so it shows the signed-in state.
        UserLoginHelper.completeLogin(newUser("sam@example.com", "secret12"));
        SettingActivity settings = open();

        // The sign-out button only shows a dialog; the session ends after its OK.
        settings.findViewById(R.id.as_b_unlogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("nothing happens before the confirmation", UserLoginHelper.isLoggedIn());
        confirm();

        assertFalse(UserLoginHelper.isLoggedIn());
        // Signing out also closes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void signedOutUserIsSentToTheLoginScreen() {
        SettingActivity settings = open();

        // With no session, this row starts the login screen instead of account security.
        settings.findViewById(R.id.as_ll_accountsecurity).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds and resumes the screen, then idles the main looper so setup's posted work has run.
     */
    private static SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks OK in the most recently shown dialog and runs the work that click posts.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.fld_tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
