/*
 * Drives the profile screens with a signed-in account and checks results in the backend's store
 * and in the profile manager. The avatar test feeds a generated PNG back as the gallery result and
 * forwards the crop screen's result to the info screen. It then waits for the upload to set an
 * icon URL. The email change sends a code to the new address and confirms with that code and the
 * password. Deleting the account needs the dialog's OK before the session ends.
 */
package watt.app.android.activities.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrivio.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.session.UserLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.start.NewProcessRunner;

/**
 * The profile's jobs on their screens against the backend stand-in: avatar, email, deleting the
 * account. The screens' answers come on the main looper, so outcomes are read from the stand-in.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class ProfileJobsTest extends ScreenBackendTest {

    /** Signs a new user in; the screens opened next get their answers on the main looper. */
    private static void signIn(String email) throws Exception {
        UserLoginHelper.completeLogin(newUser(email, "secret12"));
        answersOnTheMainLooper();
    }

    @Test
    public void aPickedPictureIsCroppedAndBecomesTheAvatar() throws Exception {
        // After signIn, answers arrive on the main looper, so waitFor drives them.
        signIn("ada@example.com");
        Activity info = open(new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class));
        assertEquals("nick-ada", ((TextView) info.findViewById(R.id.ami_tv_nickname)).getText().toString());
        // Tapping the head image opens a chooser dialog; its gallery item starts the picker.
        click(info, R.id.ami_iv_headimg);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_gallery).performClick();
        Intent picker = shadowOf(info).getNextStartedActivity();
        // Delivers the picture's Uri as the picker's result, as a gallery would return it.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture(info)));
        shadowOf(Looper.getMainLooper()).idle();

        // Handling the picked picture starts the crop screen, whose intent is taken next.
        Intent cropping = shadowOf(info).getNextStartedActivity();
        Activity crop = open(cropping);
        // The crop screen is confirmed by clicking the first Button found in its view tree.
        findButton(crop.getWindow().getDecorView()).performClick();
        // Passes the crop screen's result code and data back to the info screen, as the system
        // would on finish.
        shadowOf(info).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload finishes asynchronously; the icon URL stays empty until it does.
        waitFor(() -> !backend.store().userByEmail("ada@example.com").iconUrl.isEmpty());

        assertTrue(backend.store().userByEmail("ada@example.com").iconUrl.contains("/webapp/upload/"));
    }

    @Test
    public void anEmailIsChangedWithTheCodeSentToIt() throws Exception {
        signIn("bo@example.com");
        Activity email = open(new Intent(RuntimeEnvironment.getApplication(), EmailActivity.class));
        type(email, R.id.et_ac_modify_email_address, "bo.new@example.com");
        click(email, R.id.tv_ac_modify_email_send);
        // The code is stored only once the send request has gone through, so the lookup is polled.
        waitFor(() -> backend.store().lastCode("bo.new@example.com") != null);

        type(email, R.id.et_ac_modify_email_code, backend.store().lastCode("bo.new@example.com"));
        type(email, R.id.et_ac_modify_email_password, "secret12");
        click(email, R.id.btn_ac_modify_email);
        waitFor(email::isFinishing);

        // Both the local profile and the backend must show the new address.
        assertEquals("bo.new@example.com", UserProfileManager.getInstance().getCurrentUser().getEmail());
        assertEquals("bo.new@example.com", backend.store().userByEmail("bo.new@example.com").email);
    }

    @Test
    public void theAccountIsDeletedOnlyOnceConfirmed() throws Exception {
        signIn("cy@example.com");
        Activity security = open(new Intent(RuntimeEnvironment.getApplication(), AccountSecurityActivity.class));
        // The row opens a confirmation dialog and changes nothing by itself.
        click(security, R.id.aas_ll_deleteaccount);
        assertTrue("nothing happens before the confirmation", UserLoginHelper.isLoggedIn());

        ShadowDialog.getLatestDialog().findViewById(R.id.fld_tv_ok).performClick();
        // Deletion is asynchronous; the account disappears from the store once it is done.
        waitFor(() -> backend.store().userByEmail("cy@example.com") == null);

        assertTrue(security.isFinishing());
        assertFalse(UserLoginHelper.isLoggedIn());
        assertNull(backend.store().userByEmail("cy@example.com"));
    }

    /**
     * Writes an 800 by 600 PNG to the activity's cache directory and returns it as a file Uri.
     */
    private static Uri picture(Activity a) throws Exception {
        File file = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Searches depth first, parent before children, returning the first Button found or null if
     * the tree has none.
     */
    private static View findButton(View v) {
        if (v instanceof Button) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findButton(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
