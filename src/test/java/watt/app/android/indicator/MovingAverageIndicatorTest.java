/*
 * Checks two moving-average indicators on synthetic closes. The registry's MA, run with an empty
 * config, must draw three simple averages named for periods 5, 10 and 20. Its warm-up bars must be
 * NaN, and it must vote BUY on a rising series. A standalone EmaIndicator must match an EMA seeded
 * with the first close and stepped by 2/(period+1).
 */
package watt.app.android.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.indicator.Indicator;
import app.indicator.model.IndicatorSignal;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarData;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.indicator.EmaIndicator;
import watt.app.android.indicator.indicator.IndicatorBufferParam;
import watt.app.android.indicator.indicator.MovingAverageIndicator;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the maths need no app start
public class MovingAverageIndicatorTest {

    @Test
    public void registryMaDrawsTheDefaultPeriodsAndVotesBuyOnARisingSeries() {
        // Closes 1 to 30, so bar i closes at i + 1 and bar 29 is the last.
        BarData bars = TestBars.closes(TestBars.ramp(30, 1, 1));
        Indicator ma = IndicatorRegistry.getInstance().getIndicator("MA");
        // An empty config still yields periods 5, 10 and 20, as the description check shows.
        ma.calculate(bars, 0, IndicatorConfigs.createEmpty());

        IndicatorBufferParam[] lines = ma.getBufferParams();
        assertEquals("MA(5,10,20)", ma.getDescription());
        assertEquals(3, lines.length);
        // MA5 at the last bar averages the closes 26..30.
        assertEquals(28.0, lines[0].getValue(29), 1e-9);
        // MA10 over closes 21 to 30 averages 25.5, and MA20 over closes 11 to 30 averages 20.5.
        assertEquals(25.5, lines[1].getValue(29), 1e-9);
        assertEquals(20.5, lines[2].getValue(29), 1e-9);
        // Bar 3 has only four closes behind it, too few for a five-bar average.
        assertTrue(Double.isNaN(lines[0].getValue(3)));

        // The cast picks the BarSeries overload on the same instance, which returns the votes as
        // IndicatorSignal objects.
        IndicatorSignal[] votes = ((MovingAverageIndicator) ma).calculate((BarSeries) bars, 0, IndicatorConfigs.createEmpty());
        assertEquals(AppDic.ANALYSIS_ACTION.BUY, votes[0].getAction());
    }

    @Test
    public void emaStartsAtTheFirstCloseAndStepsWithTwoOverPeriodPlusOne() {
        double[] closes = {10, 11, 13, 12, 15, 14, 16, 18, 17, 19, 21, 20};
        EmaIndicator ema = new EmaIndicator();
        ema.calculate(TestBars.closes(closes), 0, IndicatorConfigs.getInstance());
        IndicatorBufferParam first = ema.getBufferParams()[0];
        // The period comes from the shared config's first EMA, the same value the indicator was
        // given.
        int period = IndicatorConfigs.getInstance().ema.getEma1();

        // With a period of 9 this factor would be 0.2, so each close would pull the average a
        // fifth of the way toward it.
        double alpha = 2.0 / (period + 1.0);
        double expected = closes[0];
        for (int i = 1; i < closes.length; i++) {
            expected = alpha * closes[i] + (1 - alpha) * expected;
        }
        assertEquals(expected, first.getValue(closes.length - 1), 1e-9);
    }
}
