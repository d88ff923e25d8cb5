/*
 * Checks the registry's MACD against a recurrence worked out inline. Both EMAs start at the first
 * close and the signal starts at zero, then each later close updates them in turn. At the last bar
 * the three output buffers must match the histogram, difference and signal within 1e-9.
 */
package watt.app.android.indicator;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.indicator.Indicator;
import watt.app.android.indicator.config.MACDConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the maths need no app start
public class MacdIndicatorTest {

    @Test
    public void histogramIsTheGapBetweenTheEmaDifferenceAndItsSignal() {
        double[] closes = {50, 51, 53, 52, 54, 57, 56, 58, 60, 59, 62, 61, 63, 66, 64, 67, 69, 68, 70, 73,
                72, 71, 69, 70, 68, 66, 67, 65, 64, 66};
        Indicator macd = IndicatorRegistry.getInstance().getIndicator("MACD");
        macd.calculate(TestBars.closes(closes), 0, IndicatorConfigs.getInstance());
        MACDConfig c = IndicatorConfigs.getInstance().macd;

        double fast = closes[0];
        double slow = closes[0];
        double signal = 0;
        double dif = 0;
        for (int i = 1; i < closes.length; i++) {
            // Each step moves an EMA toward the close by 2/(period+1) of the gap, so a period of
            // 12 would move it 2/13 of the way.
            fast += 2.0 / (c.getEmaShort() + 1.0) * (closes[i] - fast);
            slow += 2.0 / (c.getEmaLong() + 1.0) * (closes[i] - slow);
            dif = fast - slow;
            // The signal is an EMA of the difference rather than of the closes, fed after both
            // EMAs have taken the same bar.
            signal += 2.0 / (c.getPeriod() + 1.0) * (dif - signal);
        }
        int last = closes.length - 1;
        // Buffer 0 must hold the histogram, buffer 1 the difference and buffer 2 the signal.
        assertEquals(dif - signal, macd.getBufferParams()[0].getValue(last), 1e-9);
        assertEquals(dif, macd.getBufferParams()[1].getValue(last), 1e-9);
        assertEquals(signal, macd.getBufferParams()[2].getValue(last), 1e-9);
    }
}
