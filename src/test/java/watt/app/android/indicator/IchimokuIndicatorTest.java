/*
 * Recomputes Ichimoku lines on 80 rising, wave-shaped closes. Buffers 0 and 1 must equal the
 * midpoint of the highest high and lowest low over the short and medium windows. Buffer 2 at bar 0
 * must equal the close mediumPeriod bars later, because the lagging line shifts closes back. The
 * short line must have no value before its first full window.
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
import watt.app.android.bean.BarData;
import watt.app.android.indicator.config.ICHConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the maths need no app start
public class IchimokuIndicatorTest {

    /**
     * Midpoint of the highest high and lowest low over the period bars ending at end. For example,
     * a high of 110 and a low of 100 give 105.
     */
    private static double mid(BarData bars, int end, int period) {
        double hh = -Double.MAX_VALUE;
        double ll = Double.MAX_VALUE;
        for (int k = end - period + 1; k <= end; k++) {
            hh = Math.max(hh, bars.getHighs()[k]);
            ll = Math.min(ll, bars.getLows()[k]);
        }
        return (hh + ll) / 2;
    }

    @Test
    public void linesAreMidpointsOfTheirWindowsAndTheLaggingLineShiftsCloses() {
        double[] closes = new double[80];
        for (int i = 0; i < closes.length; i++) closes[i] = 100 + 10 * Math.sin(i / 7.0) + i * 0.2;
        BarData bars = TestBars.closes(closes);
        Indicator ich = IndicatorRegistry.getInstance().getIndicator("ICH");
        ich.calculate(bars, 0, IndicatorConfigs.getInstance());
        ICHConfig c = IndicatorConfigs.getInstance().ich;

        int last = closes.length - 1;
        assertEquals(mid(bars, last, c.getShortPeriod()), ich.getBufferParams()[0].getValue(last), 1e-9);
        assertEquals(mid(bars, last, c.getMediumPeriod()), ich.getBufferParams()[1].getValue(last), 1e-9);
        // The lagging line shifts closes back by the medium period, so its value at bar 0 is the
        // close at index mediumPeriod.
        assertEquals(bars.getCloses()[c.getMediumPeriod()], ich.getBufferParams()[2].getValue(0), 1e-9);
        // The first full short window ends at bar shortPeriod - 1, so the bar just before it is
        // still NaN. For example, with a period of 9, bar 7 is NaN.
        assertTrue(Double.isNaN(ich.getBufferParams()[0].getValue(c.getShortPeriod() - 2)));
    }
}
