package watt.app.android.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watt.app.android.activities.MainActivity;
import watt.app.android.activities.loading.ChooseLanguageActivity;
import watt.app.android.activities.loading.LoadingPageActivity;
import watt.app.android.preference.AppSp;
import watt.framework.ui.utils.SPUtils;

/** The launcher under the real MyApplication: first run -> language choice, later runs -> main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Each test starts a new application in the same class loader: drop what one process keeps
     * (the default event bus MyApplication installs, the cached preference files).
     */
    @After
    public void endProcess() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field prefs = SPUtils.class.getDeclaredField("INSTANCES");
        prefs.setAccessible(true);
        ((Map<?, ?>) prefs.get(null)).clear();
    }

    @Test
    public void firstRunOpensLanguageChoice() {
        LoadingPageActivity page = Robolectric.buildActivity(LoadingPageActivity.class).setup().get();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ChooseLanguageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunOpensMainWithPushExtras() {
        AppSp.setInitialSetting(false);
        Intent launch = LoadingPageActivity.createIntent(RuntimeEnvironment.getApplication(),
                "title", "content", "{\"noticeType\":\"NONE\"}");

        LoadingPageActivity page = Robolectric.buildActivity(LoadingPageActivity.class, launch).setup().get();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"noticeType\":\"NONE\"}", next.getStringExtra("extra_map"));
    }
}
