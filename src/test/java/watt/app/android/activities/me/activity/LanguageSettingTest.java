/*
 * Walks Settings to the language list under the app's own Application: it picks the row whose
 * description is the Simplified Chinese label, saves, and follows the restart intent into
 * MainActivity. The test passes when the bottom tabs show the expected Chinese labels. Each screen
 * is built from the intent its predecessor started, so extras pass along as in the app. The main
 * looper is idled after every build and click so that posted work runs before the next step reads
 * the views.
 */
package watt.app.android.activities.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.preference.AppSp;
import watt.app.android.start.NewProcessRunner;
import watt.framework.common.util.LanguageDic;

/** Settings -> Language: the language picked there and saved is the one the restarted app shows. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class LanguageSettingTest {

    @Test
    public void savingSimplifiedChineseRestartsTheMainScreenInChinese() {
        // Stored before any screen is built, so code that reads this preference during setup sees
        // false.
        AppSp.setInitialSetting(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        settings.findViewById(R.id.as_ll_changeLanguage).performClick();
        // Building from the started intent keeps whatever extras the settings screen put on it.
        SetLanguageActivity languages = Robolectric.buildActivity(SetLanguageActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        idle();

        ListView list = languages.findViewById(R.id.lv_set_language);
        int row = 0;
        while (!"简体中文".equals(((LanguageDic) list.getAdapter().getItem(row)).getDesc())) row++;
        // performItemClick needs a row view, so the adapter builds a fresh one; the row index also
        // serves as the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The title bar's text button is the save action that triggers the restart.
        languages.titleBar.companyText.performClick();
        idle();

        Intent restart = shadowOf(languages).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle();
        // The tab labels come from resources, so they only match if the saved language took effect
        // in the new activity.
        assertEquals("行情", ((TextView) main.findViewById(R.id.pmbb_tv_product)).getText().toString());
        assertEquals("我的", ((TextView) main.findViewById(R.id.pmbb_tv_person)).getText().toString());
    }

    /**
     * Runs every task queued on the main looper; without it, work posted by clicks or setup would
     * not have run when the assertions read the views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
