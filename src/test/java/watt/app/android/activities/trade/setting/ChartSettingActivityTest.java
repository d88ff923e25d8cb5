package watt.app.android.activities.trade.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.pelrivio.R;

import org.junit.After;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import watt.app.android.MyApplication;
import watt.app.android.start.NewProcessRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import watt.app.android.preference.AppSp;

/** The trade summary's chart settings: height-drag level and the market sessions bar, kept in AppSp. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class ChartSettingActivityTest {

    /** MyApplication installs the default bus once per process; the next test's application does it again. */
    @After
    public void dropDefaultBus() throws Exception {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void pickedHeightModeAndSessionsBarAreStored() {
        AppSp.setChartSizeHeightDrag(2);
        AppSp.setShowGlobalMarketSessionsBar(true);
        ChartSettingActivity screen = Robolectric.buildActivity(ChartSettingActivity.class).setup().get();
        Switch sessions = screen.findViewById(R.id.show_global_switch);
        assertTrue(sessions.isChecked());

        screen.findViewById(R.id.mode0_option).performClick();
        sessions.performClick();

        assertEquals(0, AppSp.getChartSizeHeightDrag());
        assertFalse(AppSp.isShowGlobalMarketSessionsBar());
    }

    @Test
    public void resumeShowsValuesChangedElsewhere() {
        AppSp.setShowGlobalMarketSessionsBar(true);
        ActivityController<ChartSettingActivity> controller =
                Robolectric.buildActivity(ChartSettingActivity.class).setup();
        controller.pause();

        AppSp.setShowGlobalMarketSessionsBar(false);
        controller.resume();

        Switch sessions = controller.get().findViewById(R.id.show_global_switch);
        assertFalse(sessions.isChecked());
        assertFalse(AppSp.isShowGlobalMarketSessionsBar());
    }
}
