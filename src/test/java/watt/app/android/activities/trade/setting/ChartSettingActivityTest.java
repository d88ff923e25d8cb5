/*
 * Checks chart settings kept in AppSp: ChartSettingActivity writes the height-drag level and the
 * market sessions switch as soon as they are tapped and shows stored values again on resume. A
 * WtChartPeriodSelector, attached by hand to a ChartSettingPeriodActivity, takes its tabs and
 * selection from the saved period list, chart mode and period. Each test sets AppSp first, builds
 * the screen, then asserts on views or on AppSp.
 */
package watt.app.android.activities.trade.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;

import com.pelrivio.R;

import org.junit.After;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

import watt.app.android.MyApplication;
import watt.app.android.activities.chart.ChartSettingPeriodActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.start.NewProcessRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import watt.app.android.preference.AppSp;
import watt.app.android.view.WtChartPeriodSelector;

/** The trade summary's chart settings: height-drag level and the market sessions bar, kept in AppSp. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class ChartSettingActivityTest {

    /** MyApplication installs the default bus once per process; the next test's application does it again. */
    @After
    public void dropDefaultBus() throws Exception {
        // The bus's private static field is reached by reflection.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // The field is static, so the target object is null, and the value set is null too.
        bus.set(null, null);
    }

    @Test
    public void pickedHeightModeAndSessionsBarAreStored() {
        // Level 2 and the bar shown are stored before the screen is built, so the clicks below
        // must change both values.
        AppSp.setChartSizeHeightDrag(2);
        AppSp.setShowGlobalMarketSessionsBar(true);
        ChartSettingActivity screen = Robolectric.buildActivity(ChartSettingActivity.class).setup().get();
        Switch sessions = screen.findViewById(R.id.show_global_switch);
        assertTrue(sessions.isChecked());

        // Tapping the option stores level 0 at once, with no save step.
        screen.findViewById(R.id.mode0_option).performClick();
        // Toggling the switch off stores false at once.
        sessions.performClick();

        assertEquals(0, AppSp.getChartSizeHeightDrag());
        assertFalse(AppSp.isShowGlobalMarketSessionsBar());
    }

    @Test
    public void resumeShowsValuesChangedElsewhere() {
        AppSp.setShowGlobalMarketSessionsBar(true);
        ActivityController<ChartSettingActivity> controller =
                Robolectric.buildActivity(ChartSettingActivity.class).setup();
        // Pausing and then resuming with a changed value checks that the screen reads AppSp again
        // on resume, not only when it is created.
        controller.pause();

        AppSp.setShowGlobalMarketSessionsBar(false);
        controller.resume();

        Switch sessions = controller.get().findViewById(R.id.show_global_switch);
        assertFalse(sessions.isChecked());
        assertFalse(AppSp.isShowGlobalMarketSessionsBar());
    }

    /** The chart's period tabs, shown once the period list is saved, with their posted selection run. */
    private static WtChartPeriodSelector periodTabs(Activity screen) {
        WtChartPeriodSelector tabs = new WtChartPeriodSelector(screen);
        // A 720 by 100 size lets the tabs lay out inside the screen's content.
        screen.addContentView(tabs, new ViewGroup.LayoutParams(720, 100));
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    private static String selectedLabel(WtChartPeriodSelector tabs) {
        // The label of whichever tab is selected.
        return tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString();
    }

    @Test
    public void aPeriodTabReportsItsOwnPeriodWhenTheSavedListHoldsALabelOfAnotherLanguage() {
        // "Linie" is the line tab as saved under German labels.
        AppSp.setChartPeriods(Arrays.asList("Linie", "M5", "H1", "D1", "W1", "MN"));
        WtChartPeriodSelector tabs = periodTabs(Robolectric.buildActivity(ChartSettingPeriodActivity.class).setup().get());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Selects the H1 tab by its label.
            if ("H1".equals(tabs.getTabAt(i).getText().toString())) tabs.getTabAt(i).select();
        }
        assertEquals("H1", selectedLabel(tabs));
        // H1 reports 60, the period in minutes.
        assertEquals(60, tabs.getPeriod());
    }

    @Test
    public void reloadedPeriodTabsKeepTheChosenPeriodAndReportATapOnce() {
        AppSp.setChartMode(AppDic.CHART_MODE.KLINE);
        // K-line mode with period 60 must open on the H1 tab.
        AppSp.setChartPeriod(60);
        Activity screen = Robolectric.buildActivity(ChartSettingPeriodActivity.class).setup().get();
        WtChartPeriodSelector tabs = periodTabs(screen);
        // Reloading twice checks that repeated reloads keep the selection and leave the stored
        // period at 60.
        tabs.reinitTabs(screen);
        tabs.reinitTabs(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("H1", selectedLabel(tabs));
        assertEquals(60, AppSp.getChartPeriod());

        int[] reports = {0};
        // The listener is set after the reloads, so only the tap below counts; one tap must give
        // exactly one report.
        tabs.setEventListener((mode, period) -> reports[0]++);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        assertEquals(1, reports[0]);
    }

    @Test
    public void aOneMinuteChartOpensOnItsTabWhenTheDailyTabsAreTakenOffTheList() {
        AppSp.setChartMode(AppDic.CHART_MODE.KLINE);
        // A stored period of 1 must open on the M1 tab.
        AppSp.setChartPeriod(1);
        Activity screen = Robolectric.buildActivity(ChartSettingPeriodActivity.class).setup().get();
        ListView periods = screen.findViewById(R.id.acsp_lv_selectList);
        // Tapping the list's first two rows changes the saved period list before the tabs are
        // built.
        periods.performItemClick(null, 0, 0);
        periods.performItemClick(null, 1, 0);

        WtChartPeriodSelector tabs = periodTabs(screen);
        assertEquals("M1", selectedLabel(tabs));
        assertEquals(1, tabs.getPeriod());
    }
}
