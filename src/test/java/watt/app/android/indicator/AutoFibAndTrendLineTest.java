/*
 * Checks two chart tools on synthetic bars from TestBars. The FIB indicator marks its anchor bars
 * in its first buffer's mask, and TrendLineFinder detects support and resistance lines. channel
 * builds the sloped wave closes the finder runs on, and only picks out the unbroken line of one
 * role.
 */
package watt.app.android.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.indicator.Indicator;
import app.trend.AutoTrendParams;
import app.trend.AutoTrendResult;
import app.trend.TrendLine;
import app.trend.TrendLineFinder;
import watt.app.android.bean.BarData;
import watt.app.android.indicator.trend.AutoTrendRole;
import watt.app.android.indicator.trend.AutoTrendStatus;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the maths need no app start
public class AutoFibAndTrendLineTest {

    /** A channel: a 20-bar wave riding on the given slope per bar. */
    private static double[] channel(int n, double slope) {
        double[] c = new double[n];
        for (int i = 0; i < n; i++) c[i] = 200 + i * slope + 6 * Math.sin(2 * Math.PI * i / 20.0);
        return c;
    }

    @Test
    public void autoFibAnchorsOnTheSwingHighAndLowOfTheWindow() {
        double[] closes = new double[40];
        // Closes climb from 100 at bar 0 to 119 at bar 19, then 139 - i brings them from 119 at
        // bar 20 down to 100 at bar 39. That gives one peak in the middle of the window.
        for (int i = 0; i < 40; i++) closes[i] = i < 20 ? 100 + i : 139 - i;
        BarData bars = TestBars.closes(closes);
        Indicator fib = IndicatorRegistry.getInstance().getIndicator("FIB");
        fib.calculate(bars, 0, IndicatorConfigs.getInstance());

        // The mask is true only at anchor bars, so the loop below counts the anchors and reads
        // their prices.
        boolean[] marks = fib.getBufferParams()[0].getMask();
        double top = -Double.MAX_VALUE;
        double bottom = Double.MAX_VALUE;
        int count = 0;
        for (int i = 0; i < marks.length; i++) {
            if (!marks[i]) continue;
            count++;
            top = Math.max(top, fib.getBufferParams()[0].getValue(i));
            bottom = Math.min(bottom, fib.getBufferParams()[0].getValue(i));
        }
        // One anchor on the peak (119 + half a unit), one on a low; the unfinished last bar is left out.
        assertEquals(2, count);
        assertEquals(119.5, top, 1e-9);
        assertTrue(bottom < top);
        // The last index is the unfinished bar that must carry no anchor.
        assertFalse(marks[marks.length - 1]);
    }

    @Test
    public void trendFinderDrawsASupportUnderARiseAndAResistanceOverAFall() {
        BarData rising = TestBars.closes(channel(200, 0.5));
        // 199 is the last index of the 200 bars, so detection runs up to the end of the series.
        TrendLine support = only(TrendLineFinder.INSTANCE.detect(rising.getHighs(), rising.getLows(), rising.getCloses(), 199, new AutoTrendParams()), AutoTrendRole.SUPPORT);
        assertEquals(0.5, support.getSlope(), 0.05);
        assertEquals(AutoTrendStatus.ACTIVE, support.getStatus());
        // Two troughs of the wave carry the line; it runs under the lows between them, within the touch tolerance.
        for (int i = support.getAnchor1Index(); i <= support.getAnchor2Index(); i++) {
            // The support line, read at each bar from anchor 1 to anchor 2, may sit above that
            // bar's low by at most the touch tolerance.
            assertTrue(support.priceAtBar(i) <= rising.getLows()[i] + support.getTouchTolerance());
        }

        BarData falling = TestBars.closes(channel(200, -0.5));
        TrendLine resistance = only(TrendLineFinder.INSTANCE.detect(falling.getHighs(), falling.getLows(), falling.getCloses(), 199, new AutoTrendParams()), AutoTrendRole.RESISTANCE);
        assertEquals(-0.5, resistance.getSlope(), 0.05);
    }

    private static TrendLine only(AutoTrendResult result, AutoTrendRole role) {
        TrendLine found = null;
        for (TrendLine line : result.getLines()) {
            // The loop keeps the last matching line rather than the first, and skips broken ones.
            if (line.getRole() == role && line.getStatus() != AutoTrendStatus.BROKEN) found = line;
        }
        // The test fails outright when no unbroken line of the asked role exists.
        assertTrue(found != null);
        return found;
    }
}
