/*
 * Checks that the SESSIONS indicator takes its market set from configs.globalSessions on each
 * calculate, and falls back to New York, London and Tokyo when no market is picked. It also checks
 * that isSupportedBar refuses a period of 1440 and the DAILY chart mode. The first test swaps the
 * shared config singleton and restores it in finally, so later tests keep the saved config.
 */
package watt.app.android.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.indicator.GlobalSessionsIndicator;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarData;
import watt.app.android.indicator.config.GlobalSessionsConfig;
import watt.app.android.view.chart.engine.GlobalMarketSessions.Market;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the maths need no app start
public class GlobalSessionsIndicatorTest {

    @Test
    public void sessionsFollowTheConfigAndFallBackToTheMainMarkets() {
        BarData bars = TestBars.closes(TestBars.ramp(10, 1, 1));
        IndicatorConfigs configs = IndicatorConfigs.getInstance();
        GlobalSessionsConfig saved = configs.globalSessions;
        try {
            GlobalSessionsConfig only = new GlobalSessionsConfig();
            only.setIncludeNewYork(false);
            only.setIncludeLondon(false);
            only.setIncludeTokyo(false);
            only.setIncludeSydney(true);
            configs.globalSessions = only;
            // The registry's shared instance is cast to GlobalSessionsIndicator, because
            // getSessions is not part of Indicator.
            GlobalSessionsIndicator sessions = (GlobalSessionsIndicator) IndicatorRegistry.getInstance().getIndicator("SESSIONS");
            sessions.calculate(bars, 0, configs);
            assertEquals(EnumSet.of(Market.SYDNEY), sessions.getSessions());

            // The same config object is still installed, so changing it in place is enough for the
            // next calculate to see that no market is left.
            only.setIncludeSydney(false);
            sessions.calculate(bars, 0, configs);
            assertEquals(EnumSet.of(Market.NEW_YORK, Market.LONDON, Market.TOKYO), sessions.getSessions());
        } finally {
            configs.globalSessions = saved;
        }
    }

    @Test
    public void onlyIntradayCandleChartsShowSessions() {
        BarData bars = TestBars.closes(TestBars.ramp(10, 1, 1));
        assertTrue(GlobalSessionsIndicator.Companion.isSupportedBar(bars));
        // The bars' period alone decides here: 1440 is refused while 60 passes.
        bars.setPeriod(1440);
        assertFalse(GlobalSessionsIndicator.Companion.isSupportedBar(bars));
        bars.setPeriod(60);
        // With period 60 restored, the DAILY chart mode on its own is enough to refuse the bars.
        bars.setChartMode(AppDic.CHART_MODE.DAILY);
        assertFalse(GlobalSessionsIndicator.Companion.isSupportedBar(bars));
    }
}
