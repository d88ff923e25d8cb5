package watt.app.android.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.pelrivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.me.activity.SettingActivity;
import watt.app.android.activities.share.ShareLinkActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.start.NewProcessRunner;

/**
 * On the Play stand-ins: an update started on Play resumes on the main screen, the rating row opens
 * the app's store page; the share screen copies the download link the backend stand-in gives.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class PlayPromptTest extends AppBackend {
    @Test
    public void ratingRowOpensTheStorePage() {
        AppSp.setInitialSetting(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.as_ll_fivestar).performClick();

        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The listing URL carries the package id com.pelrivio, which is also the package of the R
        // class used here.
        assertEquals("https://play.google.com/store/apps/details?id=com.pelrivio", store.getDataString());
    }

    @Test
    public void anUpdateStartedOnPlayResumesWhenTheMainScreenComesBack() {
        AppSp.setInitialSetting(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Puts the fake into the state of an immediate update that the user accepted and whose
        // download has begun. Request code 17 is passed to the flow as is.
        FakeAppUpdateManager play = new FakeAppUpdateManager(main.get());
        play.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        play.startUpdateFlowForResult(play.getAppUpdateInfo().getResult(), AppUpdateType.IMMEDIATE, main.get(), 17);
        play.userAcceptsUpdate();
        play.downloadStarts();
        // The manager is handed over after setup, so only the pause and resume below can use it.
        main.get().setAppUpdateManager(play);

        // The pause/resume cycle is what must bring the immediate flow back. Idling runs the
        // callbacks it queues before the check.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(play.isImmediateFlowVisible());
    }

    @Test
    public void shareScreenCopiesTheDownloadLink() throws Exception {
        AppSp.setInitialSetting(false);
        ShareLinkActivity share = Robolectric.buildActivity(ShareLinkActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // Polls up to 100 rounds of 50 ms, about 5 seconds, until the clipboard holds a clip. The
        // download row is clicked every round, so a click made before the link is ready gets
        // retried.
        for (int i = 0; i < 100 && !clipboard.hasPrimaryClip(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            share.findViewById(R.id.ll_google_store_down).performClick();
        }

        // The copied text must be the backend root URL plus /download/android. If the loop ran out
        // with no clip, getPrimaryClip returns null and this line throws.
        assertEquals(backend.rootUrl() + "/download/android", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
