/*
 * Checks the zigzag calculator and the ZZ and WF indicators on a triangle wave built with
 * TestBars. The calculator must find alternating low and high pivots within one bar of each turn,
 * and its newest pivot must be a low. ZZ must draw the peak's high at bar 10. The fractal masks
 * must flag peaks and troughs but not bars partway along a slope or the newest bar.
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
import watt.app.android.bean.BarData;
import watt.app.android.indicator.zigzag.ZigZagPivotType;
import zigzag.ZigZagCalculator;
import zigzag.ZigZagPivot;
import zigzag.ZigZagResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the maths need no app start
public class ZigZagAndFractalIndicatorTest {

    /** A triangle wave: troughs at bars 0, 20, 40, 60, peaks at 10, 30, 50. */
    private static double[] wave() {
        double[] c = new double[61];
        for (int i = 0; i < c.length; i++) {
            // The phase repeats every 20 bars, which places the troughs and peaks 10 bars apart.
            int phase = i % 20;
            // Phases 0 to 10 climb 2 per bar from 100 to 120 and phases 11 to 19 fall back, so bar
            // 10 closes at 120 and bar 20 at 100.
            c[i] = 100 + (phase <= 10 ? phase : 20 - phase) * 2;
        }
        return c;
    }

    @Test
    public void zigzagAlternatesBetweenTheWavesHighsAndLows() {
        BarData bars = TestBars.closes(wave());
        // The last argument is the newest bar's index, 60 for this 61-bar wave.
        ZigZagResult r = ZigZagCalculator.INSTANCE.calculate(bars.getHighs(), bars.getLows(), 5, 5, 3, 0.01, bars.getBarCount() - 1);

        int[] expected = {0, 10, 20, 30, 40, 50};
        // Six settled pivots, 0 through 50, are expected.
        assertEquals(expected.length, r.getPivots().size());
        for (int k = 0; k < expected.length; k++) {
            ZigZagPivot p = r.getPivots().get(k);
            // Each pivot may sit one bar either side of its turn.
            assertEquals(expected[k], p.getBarIndex(), 1);
            assertEquals(k % 2 == 0 ? ZigZagPivotType.LOW : ZigZagPivotType.HIGH, p.getType());
        }
        // The newest extreme is provisional: the leg to it is only projected.
        assertEquals(ZigZagPivotType.LOW, r.getLastPivot().getType());

        Indicator zz = IndicatorRegistry.getInstance().getIndicator("ZZ");
        zz.calculate(bars, 0, IndicatorConfigs.getInstance());
        // At the peak bar ZZ must equal that bar's high, not its close.
        assertEquals(bars.getHighs()[10], zz.getBufferParams()[0].getValue(10), 1e-9);
    }

    @Test
    public void fractalsMarkTheBarsThatTopAndBottomTheirWindow() {
        BarData bars = TestBars.closes(wave());
        Indicator wf = IndicatorRegistry.getInstance().getIndicator("WF");
        wf.calculate(bars, 0, IndicatorConfigs.getInstance());
        // Mask 0 marks up fractals and mask 1 down fractals, one flag per bar.
        boolean[] up = wf.getBufferParams()[0].getMask();
        boolean[] down = wf.getBufferParams()[1].getMask();
        assertTrue(up[10]);
        assertTrue(up[30]);
        assertTrue(down[20]);
        // Bar 15 lies on the falling slope, so it tops no window.
        assertFalse(up[15]);
        // The newest bars lack a right side, so they are never marked.
        assertFalse(down[60]);
    }
}
