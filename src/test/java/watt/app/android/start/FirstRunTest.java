/*
 * Walks the first-run screens in order. open() builds each started activity from its intent, and
 * the test clicks through language, skin, area, rising-colour and welcome screens. Settings are
 * read back through AppSp and ThemeUtils after each step and again at the end. The main screen is
 * then built from the last intent to check that the chosen theme and colour mode show in its
 * views. The second test reopens the choice screen from the same intent to check that a saved skin
 * is restored.
 */
package watt.app.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import watt.app.android.AppEnvironment;
import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.loading.ChooseLanguageActivity;
import watt.app.android.activities.loading.LoadingPageActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.ThemeUtils;
import watt.framework.common.util.LanguageDic;

/** The first run on its screens: each choice is saved and applied, and it ends on the main screen. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class FirstRunTest {

    @Test
    public void choicesAreSavedAndAppliedOnTheWayToTheMainScreen() throws Exception {
        Activity loading = Robolectric.buildActivity(LoadingPageActivity.class).setup().get();
        // open() builds whatever class the intent names, so the test follows the app's own
        // navigation.
        Activity lang = open(shadowOf(loading).getNextStartedActivity()).get();

        // language: the pick is saved at once
        Spinner languages = lang.findViewById(R.id.spinnerLanguge);
        // The spinner index is the enum ordinal, so the spinner order must match the declaration
        // order of LanguageDic.
        languages.setSelection(LanguageDic.JAPANESE.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ja_JP", AppSp.getLanguageCode());

        // skin: light, at once
        Spinner skins = lang.findViewById(R.id.spinnerSkin);
        skins.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Once skin 1 is picked, global_bg resolves to the light colour.
        assertEquals(ContextCompat.getColor(lang, R.color.white_global_bg), ThemeUtils.getColorByResource(R.color.global_bg));

        // area: through SetAreaActivity, a tap on China hands its code back
        lang.findViewById(R.id.tv_area).performClick();
        // The area screen is started for a result. Its request intent is kept to hand the result
        // back.
        Intent pick = shadowOf(lang).getNextStartedActivityForResult().intent;
        Activity area = open(pick).get();
        ListView rows = area.findViewById(R.id.acty_change_skin_list);
        // Clicks child 2, passing 2 for both position and id. The label check below confirms which
        // area sits there.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        // Results are not passed between separately built activities, so the code and data are
        // delivered to the language screen by hand.
        shadowOf(lang).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("China", ((TextView) lang.findViewById(R.id.tv_area)).getText().toString());
        lang.findViewById(R.id.btnNext).performClick();

        // rise/fall colours: China starts on red for rising; the user picks green
        Activity colours = open(shadowOf(lang).getNextStartedActivity()).get();
                // Green is chosen even though the area set the opposite default.
                colours.findViewById(R.id.imageViewThemeSampleGreen).performClick();
        colours.findViewById(R.id.btnNext).performClick();

        Activity welcome = open(shadowOf(colours).getNextStartedActivity()).get();
        welcome.findViewById(R.id.launch_btn_start).performClick();
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        assertEquals("ja_JP", AppEnvironment.locale); // the language the app now asks its services in
        assertEquals(AppDic.THEME.THEME_LIGHT, AppSp.getTheme());
        assertEquals("CN", AppSp.getAreaCode());
        assertEquals(AppDic.RAISE_COLOR_MODE.RaiseGreen, AppSp.getRaiseColorMode());
        // The first-run flag is cleared by the end of the flow.
        assertFalse(AppSp.isInitialSetting());

        // the main screen in the light skin, rising prices in green
        Activity home = open(main).get();
        // The bottom bar is found from the root view of the content frame.
        ColorDrawable frame = (ColorDrawable) home.findViewById(R.id.am_fl_content).getRootView().findViewById(R.id.main_bottom_bar).getBackground();
        assertEquals(ContextCompat.getColor(home, R.color.white_global_nav_bg), frame.getColor());
        // With green for rising, global_raise resolves to the global_down colour.
        assertEquals(ContextCompat.getColor(home, R.color.global_down), ThemeUtils.getColorByResource(R.color.global_raise));
    }

    @Test
    public void skinPickedOnAnEarlierStartIsWhereTheScreenOpens() throws Exception {
        Activity loading = Robolectric.buildActivity(LoadingPageActivity.class).setup().get();
        Intent choose = shadowOf(loading).getNextStartedActivity();
        // Only the spinner is kept from this first build of the choice screen.
        Spinner skins = open(choose).get().findViewById(R.id.spinnerSkin);
        skins.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        // the app is left before Next and started again: the same screen opens anew
        Activity again = open(choose).get();

        // The rebuilt spinner starts on the saved skin, and the stored theme agrees with it.
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinnerSkin)).getSelectedItemPosition());
        assertEquals(AppDic.THEME.THEME_LIGHT, AppSp.getTheme());
    }

    /**
     * Loads the class named in the intent's component, builds it through setup, then idles the
     * looper so posted work runs before the caller reads the screen. It throws if the name does
     * not load or is not an Activity.
     */
    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
