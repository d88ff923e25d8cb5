/*
 * Starts the trading-settings menu under Robolectric and clicks its three rows in turn, checking
 * after each click which activity the menu asked to start. Each check reads the intent the click
 * produced before the next row is clicked.
 */
package watt.app.android.activities.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.pelrivio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import watt.app.android.MyApplication;
import watt.app.android.start.NewProcessRunner;
import org.robolectric.RuntimeEnvironment;

import watt.framework.ui.utils.Utils;

/** The trading-settings menu opens the general, standard and advanced settings screens. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class TradeSettingActivityTest {

    /** What MyApplication does first at start (the tests run under a plain Application). */
    @Before
    public void initApp() {
        // Runs before each test, so every test's Utils is initialised with that test's own
        // application object.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachRowOpensItsSettingsScreen() {
        // setup() takes the activity through create, start, resume and visible, so the rows are
        // laid out and respond to clicks.
        TradeSettingActivity menu = Robolectric.buildActivity(TradeSettingActivity.class).setup().get();

        menu.findViewById(R.id.general_setting).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // intent from the next click.
        assertEquals(GeneralTradeSettingActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.standard_setting).performClick();
        assertEquals(StandardTradeSettingActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.advanced_setting).performClick();
        assertEquals(AdvancedTradeSettingActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
