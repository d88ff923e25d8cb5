package watt.app.android.routes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelrivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import watt.app.android.MyApplication;
import watt.app.android.activities.me.activity.SettingActivity;
import watt.app.android.activities.share.ShareLinkActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.start.NewProcessRunner;

/**
 * The rating row opens the app's store page; the share screen copies the download link the
 * backend stand-in (on the port the app's settings name) gives.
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
        assertEquals("https://play.google.com/store/apps/details?id=com.pelrivio", store.getDataString());
    }

    @Test
    public void shareScreenCopiesTheDownloadLink() throws Exception {
        AppSp.setInitialSetting(false);
        ShareLinkActivity share = Robolectric.buildActivity(ShareLinkActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < 100 && !clipboard.hasPrimaryClip(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            share.findViewById(R.id.ll_google_store_down).performClick();
        }

        assertEquals(backend.rootUrl() + "/download/android", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
