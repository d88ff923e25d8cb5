/*
 * Checks the registry's SAR on twenty rising closes followed by a sharp fall. While the rise
 * lasts, each SAR from bar 2 on must be at or below the lows of the two previous bars. By the last
 * bar it must have flipped above that bar's high.
 */
package watt.app.android.indicator;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.indicator.Indicator;
import watt.app.android.bean.BarData;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the maths need no app start
public class ParabolicSarIndicatorTest {

    @Test
    public void sarTrailsBelowARiseAndFlipsAboveAfterACollapse() {
        double[] closes = new double[25];
        for (int i = 0; i < 20; i++) closes[i] = 100 + i;
        // Closes 112, 108, 104, 100 and 96 on bars 20 to 24, well under the bar-19 peak of 119.
        for (int i = 20; i < 25; i++) closes[i] = 112 - (i - 20) * 4;
        BarData bars = TestBars.closes(closes);
        Indicator sar = IndicatorRegistry.getInstance().getIndicator("SAR");
        sar.calculate(bars, 0, IndicatorConfigs.getInstance());

        // Starts at bar 2 so that both earlier lows exist.
        for (int i = 2; i < 20; i++) {
            double v = sar.getBufferParams()[0].getValue(i);
            assertTrue("bar " + i, v <= Math.min(bars.getLows()[i - 1], bars.getLows()[i - 2]));
        }
        double after = sar.getBufferParams()[0].getValue(24);
        assertTrue(after > bars.getHighs()[24]);
    }
}
