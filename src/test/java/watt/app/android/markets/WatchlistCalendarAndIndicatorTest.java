package watt.app.android.markets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watt.app.android.markets.MarketsJobsTest.await;
import static watt.app.android.markets.MarketsJobsTest.text;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.pelrivio.R;

import app.market.cache.SymbolList;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.activities.chart.ChartIndicatorSettingsActivity;
import watt.app.android.activities.news.activity.CalendarActivity;
import watt.app.android.activities.news.activity.CalendarFilterActivity;
import watt.app.android.activities.news.fragment.WeekEconomicCalendarfragment;
import watt.app.android.activities.product.activity.SymbolSearchActivity;
import watt.app.android.activities.trade.setting.ChartIndicatorSettingActivity;
import watt.app.android.indicator.config.MAConfig;
import watt.app.android.indicator.param.IndicatorSettingsStore;
import watt.app.android.indicator.param.IndicatorSpecs;
import watt.app.android.preference.AppSp;
import watt.app.android.start.NewProcessRunner;
import watt.app.android.strategy.ScreenViews;

/** The watchlist's star in the search, the calendar's week and filter, an indicator's parameters. */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class WatchlistCalendarAndIndicatorTest {

    @BeforeClass
    public static void standIns() throws Exception {
        MarketsJobsTest.standIns();
    }

    @AfterClass
    public static void stop() throws Exception {
        MarketsJobsTest.stop();
    }

    @Before
    public void laterRun() {
        AppSp.setInitialSetting(false);
    }

    @After
    public void closeTradeSession() {
        TCLoginHelper.logout();
    }

    @Test
    public void theSearchStarTakesASymbolOffTheWatchlistAndPutsItBackLast() {
        ChartJobsTest.main();
        SymbolSearchActivity search = Robolectric.buildActivity(SymbolSearchActivity.class,
                SymbolSearchActivity.newIntent(RuntimeEnvironment.getApplication(), true, SymbolSearchActivity.Scene.NORMAL)).setup().get();
        ((EditText) search.findViewById(R.id.pagss_et_search)).setText("gbp");
        ListView list = search.findViewById(R.id.fcs_lv_symbols);
        View row = await(() -> list.getCount() == 1 ? text(list, "GBPUSD") : null);
        while (row.findViewById(R.id.tv_isAdd) == null) row = (View) row.getParent();

        row.findViewById(R.id.tv_isAdd).performClick();
        assertEquals(Arrays.asList("EURUSD", "USDJPY", "XAUUSD"), SymbolList.getCurrentAccountSymbols());
        row.findViewById(R.id.tv_isAdd).performClick();
        assertEquals(Arrays.asList("EURUSD", "USDJPY", "XAUUSD", "GBPUSD"), SymbolList.getCurrentAccountSymbols());
    }

    /** The calendar's This week page, once it lists CPI. */
    static View thisWeek(CalendarActivity calendar) {
        ((TabLayout) calendar.findViewById(R.id.fec_tl_tablayout)).getTabAt(3).select();
        for (Fragment f : calendar.getSupportFragmentManager().getFragments()) {
            // The first of the two week pages is This week.
            if (f instanceof WeekEconomicCalendarfragment) return await(() -> text(f.getView(), "CPI (YoY)") != null ? f.getView() : null);
        }
        return null;
    }

    @Test
    public void thisWeekListsTodaysEventsAndAllCountriesBringsInGermany() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        View week = thisWeek(calendar);
        // Germany is not among the default countries.
        assertNull(text(week, "ZEW Economic Sentiment"));

        calendar.findViewById(R.id.fec_iv_filter).performClick();
        CalendarFilterActivity filter = Robolectric.buildActivity(CalendarFilterActivity.class,
                shadowOf(calendar).getNextStartedActivity()).setup().get();
        filter.findViewById(R.id.acf_rl_all).performClick();
        filter.header.companyText.performClick();

        assertTrue(filter.isFinishing());
        // Opened again, the calendar lists it.
        assertNotNull(text(thisWeek(Robolectric.buildActivity(CalendarActivity.class).setup().get()), "ZEW Economic Sentiment"));
    }

    @Test
    public void anIndicatorParameterOutOfRangeIsRefusedAndOneInRangeSaved() {
        ChartIndicatorSettingsActivity indicators = Robolectric.buildActivity(ChartIndicatorSettingsActivity.class).setup().get();
        RecyclerView rows = indicators.findViewById(R.id.cis_rv_list);
        // The first shown row of the main chart is MA.
        rows.findViewById(R.id.cib_ll_settings).performClick();
        Intent next = shadowOf(indicators).getNextStartedActivity();
        ChartIndicatorSettingActivity params = Robolectric.buildActivity(ChartIndicatorSettingActivity.class, next).setup().get();
        EditText ma1 = ScreenViews.first(params.findViewById(R.id.chart_set_container), EditText.class);

        ma1.setText("501");
        params.findViewById(R.id.indicator_param_save).performClick();
        assertFalse(params.isFinishing());
        assertNotNull(text(params.getWindow().getDecorView(), "0 – 500"));

        ma1.setText("30");
        params.findViewById(R.id.indicator_param_save).performClick();
        assertTrue(params.isFinishing());
        assertEquals(30, ((MAConfig) IndicatorSettingsStore.buildConfig(IndicatorSpecs.movingAverage)).getMa1());
    }
}
