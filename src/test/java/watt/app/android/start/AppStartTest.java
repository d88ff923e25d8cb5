/*
 * Builds the launcher activity under the custom runner and reads the first activity it starts. The
 * first test leaves settings as a fresh run has them. The second clears the first-run flag and
 * launches through createIntent with a title, content and a JSON string. Both read the start from
 * the launcher's own shadow, straight after setup and without idling the looper.
 */
package watt.app.android.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.loading.ChooseLanguageActivity;
import watt.app.android.activities.loading.LoadingPageActivity;
import watt.app.android.preference.AppSp;

/** The launcher under the real MyApplication: first run -> language choice, later runs -> main screen. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class AppStartTest {

    @Test
    public void firstRunOpensLanguageChoice() {
        LoadingPageActivity page = Robolectric.buildActivity(LoadingPageActivity.class).setup().get();

        // No looper idle comes before this read, so the start must happen during setup.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ChooseLanguageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunOpensMainWithPushExtras() {
        // Must come before the activity is built, because the launcher picks its target during
        // setup.
        AppSp.setInitialSetting(false);
        Intent launch = LoadingPageActivity.createIntent(RuntimeEnvironment.getApplication(),
                "title", "content", "{\"noticeType\":\"NONE\"}");

        LoadingPageActivity page = Robolectric.buildActivity(LoadingPageActivity.class, launch).setup().get();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The third createIntent argument reaches the main screen unchanged under extra_map.
        assertEquals("{\"noticeType\":\"NONE\"}", next.getStringExtra("extra_map"));
    }
}
