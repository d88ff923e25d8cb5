/*
 * Recomputes the last bar of the BOLL and ENV indicators by hand, from 25 fixed closes and the
 * periods and widths read from IndicatorConfigs. It compares the results with the buffers: upper,
 * middle and lower for BOLL, and upper and lower for ENV.
 */
package watt.app.android.indicator;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.indicator.Indicator;
import watt.app.android.bean.BarData;
import watt.app.android.indicator.indicator.IndicatorBufferParam;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the maths need no app start
public class BandsAndEnvelopeIndicatorTest {

    private static final double[] CLOSES = {
            20, 21, 19, 22, 24, 23, 25, 27, 26, 28, 27, 29, 31, 30, 32, 31, 33, 35, 34, 36, 35, 37, 36, 38, 40
    };

    /**
     * Averages the period closes that end at index end, inclusive. For example, end 24 and period
     * 3 give (36 + 38 + 40) / 3 = 38. end must be at least period - 1, or the array index goes
     * negative.
     */
    private static double mean(int end, int period) {
        double sum = 0;
        for (int k = end - period + 1; k <= end; k++) sum += CLOSES[k];
        return sum / period;
    }

    @Test
    public void bollingerBandsSitWidthPopulationDeviationsAroundTheAverage() {
        BarData bars = TestBars.closes(CLOSES);
        Indicator boll = IndicatorRegistry.getInstance().getIndicator("BOLL");
        boll.calculate(bars, 0, IndicatorConfigs.getInstance());
        int period = IndicatorConfigs.getInstance().boll.getPeriod();
        double width = IndicatorConfigs.getInstance().boll.getWidth();

        int last = CLOSES.length - 1;
        double mid = mean(last, period);
        double var = 0;
        for (int k = last - period + 1; k <= last; k++) var += (CLOSES[k] - mid) * (CLOSES[k] - mid);
        // The sum is divided by period, not period - 1, so this is the population deviation the
        // bands are expected to use.
        double sd = Math.sqrt(var / period);

        IndicatorBufferParam[] b = boll.getBufferParams();
        assertEquals(mid + width * sd, b[0].getValue(last), 1e-9);
        assertEquals(mid, b[1].getValue(last), 1e-9);
        assertEquals(mid - width * sd, b[2].getValue(last), 1e-9);
    }

    @Test
    public void envelopeShiftsTheAverageByTheDeviationPercent() {
        Indicator env = IndicatorRegistry.getInstance().getIndicator("ENV");
        env.calculate(TestBars.closes(CLOSES), 0, IndicatorConfigs.getInstance());
        int period = IndicatorConfigs.getInstance().env.getPeriod();
        double deviation = IndicatorConfigs.getInstance().env.getDeviation();

        int last = CLOSES.length - 1;
        double ma = mean(last, period);
        // The deviation is a percent. For example, an average of 30 with a deviation of 0.1 gives
        // an upper line of 30 * 1.001 = 30.03.
        assertEquals(ma * (1 + deviation / 100), env.getBufferParams()[0].getValue(last), 1e-9);
        assertEquals(ma * (1 - deviation / 100), env.getBufferParams()[1].getValue(last), 1e-9);
    }
}
