/*
 * Builds the email registration code step from the intent the password step would create, after
 * sending the code through EmailCodeApi. The tests type a code and submit it. A correct code must
 * sign in and start the next registration screen, and a short one must do neither. The third test
 * resets the class's static flow to phone, so the step has to take the email flow from its intent.
 */
package watt.app.android.activities.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelrivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.session.UserLoginHelper;
import watt.api.web.email.api.EmailCodeApi;
import watt.app.android.MyApplication;
import watt.app.android.bean.AppDic;
import watt.app.android.start.NewProcessRunner;

/**
 * Registration by email: the code step creates the account and signs in.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class RegisterTest extends ScreenBackendTest {

    @Test
    public void theEmailedCodeCreatesTheAccountAndSignsIn() throws Exception {
        // The step is built after the code was sent, so the backend already holds a code for the
        // address.
        RegisterVerifySMSCodeActivity step = codeStep("nora@example.com");

        enter(step, backend.store().lastCode("nora@example.com"));

        assertTrue(UserLoginHelper.isLoggedIn());
        // A signed-in step moves on to the next registration screen.
        assertEquals(RegisterCreateDemoActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortCodeIsRefusedOnTheScreen() throws Exception {
        RegisterVerifySMSCodeActivity step = codeStep("ivan@example.com");

        // With a refused code the step never finishes, so enter's waitFor runs its full 5 s before
        // returning.
        enter(step, "123");

        assertFalse(UserLoginHelper.isLoggedIn());
        // No next screen was started.
        assertNull(shadowOf(step).getNextStartedActivity());
    }

    @Test
    public void theEmailedCodeStillSignsInWhenTheStepIsRestoredInANewProcess() throws Exception {
        ok(o -> EmailCodeApi.sendCode("olga@example.com", o));
        Intent intent = RegisterVerifySMSCodeActivity.createEmailIntent(RuntimeEnvironment.getApplication(), "olga@example.com", "secret12", "nick-olga");
        // A new process starts the class with its default flow and restores the step from its intent.
        RegisterVerifySMSCodeActivity.userNameType = AppDic.USER_NAME_TYPE.PHONE;
        RegisterVerifySMSCodeActivity step = Robolectric.buildActivity(RegisterVerifySMSCodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        enter(step, backend.store().lastCode("olga@example.com"));

        assertTrue(UserLoginHelper.isLoggedIn());
    }

    private static RegisterVerifySMSCodeActivity codeStep(String email) throws Exception {
        // The password step sends the code and opens this screen.
        ok(o -> EmailCodeApi.sendCode(email, o));
        Intent intent = RegisterVerifySMSCodeActivity.createEmailIntent(RuntimeEnvironment.getApplication(), email, "secret12", "nick" + email.length());
        RegisterVerifySMSCodeActivity step = Robolectric.buildActivity(RegisterVerifySMSCodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return step;
    }

    private static void enter(RegisterVerifySMSCodeActivity step, String code) throws InterruptedException {
        ((EditText) step.findViewById(R.id.user_reg_et_code)).setText(code);
        // Submits the code; the sign-in's answer may arrive after the click returns.
        step.findViewById(R.id.user_reg_code_btn_next).performClick();
        // The step closes once the sign-in is through.
        waitFor(step::isFinishing);
    }
}
