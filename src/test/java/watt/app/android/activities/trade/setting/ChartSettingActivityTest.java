package watt.app.android.activities.trade.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.pelrivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import watt.app.android.preference.AppSp;

/** The trade summary's chart settings: height-drag level and the market sessions bar, kept in AppSp. */
@RunWith(RobolectricTestRunner.class)
public class ChartSettingActivityTest {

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
