/*
 * Checks oscillator and volume indicators against values worked out by hand on TestBars series.
 * RSI must reach 100 with OVERBOUGHT on steady gains and 0 with OVERSOLD on steady losses.
 * Williams %R must match its formula over the configured window and fix its axis. The
 * IndicatorMath helpers must read each bar's own open and volume, and OBV and VOL must follow the
 * volumes TestBars assigns.
 */
package watt.app.android.indicator;

import static org.junit.Assert.assertEquals;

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
import watt.app.android.indicator.indicator.IndicatorMath;
import watt.app.android.indicator.indicator.RsiIndicator;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the maths need no app start
public class OscillatorIndicatorTest {

    @Test
    public void rsiIsHundredOnOnlyGainsAndZeroOnOnlyLosses() {
        RsiIndicator rsi = new RsiIndicator();
        // Closes 10 to 39 rise every bar, so there are no losses at all.
        IndicatorSignal up = rsi.calculate((BarSeries) TestBars.closes(TestBars.ramp(30, 10, 1)), 0, IndicatorConfigs.getInstance());
        assertEquals(100.0, up.getValue(), 1e-9);
        assertEquals(AppDic.ANALYSIS_ACTION.OVERBOUGHT, up.getAction());

        // Closes 60 down to 31 fall every bar, so there are no gains.
        IndicatorSignal down = new RsiIndicator().calculate((BarSeries) TestBars.closes(TestBars.ramp(30, 60, -1)), 0, IndicatorConfigs.getInstance());
        assertEquals(0.0, down.getValue(), 1e-9);
        assertEquals(AppDic.ANALYSIS_ACTION.OVERSOLD, down.getAction());
    }

    @Test
    public void williamsRPlacesTheCloseInsideTheWindowRange() {
        double[] closes = {10, 12, 11, 13, 15, 14, 16, 15, 17, 19, 18, 17, 16, 18, 17, 16};
        BarData bars = TestBars.closes(closes);
        Indicator wr = IndicatorRegistry.getInstance().getIndicator("WR");
        wr.calculate(bars, 0, IndicatorConfigs.getInstance());
        int period = IndicatorConfigs.getInstance().wr.getPeriod();

        int last = closes.length - 1;
        double hh = -Double.MAX_VALUE;
        double ll = Double.MAX_VALUE;
        // Scans the last period bars, ending at the newest, for the highest high and the lowest
        // low.
        for (int k = last - period + 1; k <= last; k++) {
            hh = Math.max(hh, bars.getHighs()[k]);
            ll = Math.min(ll, bars.getLows()[k]);
        }
        // %R is -(highest - close) / (highest - lowest) * 100, so a close at the window's high
        // gives 0 and one at its low gives -100.
        assertEquals(-(hh - closes[last]) / (hh - ll) * 100.0, wr.getBufferParams()[0].getValue(last), 1e-9);
        // The chart pins the axis to -100..0.
        assertEquals(0.0, wr.getFixedMax(), 0.0);
        assertEquals(-100.0, wr.getFixedMin(), 0.0);
    }

    @Test
    public void priceHelpersReadEachBarsOwnOpenAndVolume() {
        BarData bars = TestBars.closes(10, 12, 11);
        // An anonymous subclass lets this package call the helpers openAt and volumeAt on a built
        // series.
        double[] read = new IndicatorMath() {
            double[] openAndVolume(int i) {
                return new double[]{openAt(bars, i), volumeAt(bars, i)};
            }
        }.openAndVolume(1);
        // Bar 1 opens at the previous close and TestBars gives bar i the volume 100 + i.
        assertEquals(10.0, read[0], 1e-9);
        assertEquals(101.0, read[1], 1e-9);
    }

    @Test
    public void obvAndVolumeShowTheBarVolumes() {
        // After the first bar the closes go up, down, then stay flat, giving one case of each for
        // OBV.
        BarData bars = TestBars.closes(10, 12, 11, 11);
        Indicator obv = IndicatorRegistry.getInstance().getIndicator("OBV");
        obv.calculate(bars, 0, IndicatorConfigs.getInstance());
        Indicator vol = IndicatorRegistry.getInstance().getIndicator("VOL");
        vol.calculate(bars, 0, IndicatorConfigs.getInstance());
        // Volumes 100..103: the rise adds 101, the fall takes 102 off, the flat close keeps 99.
        double[] expected = {100, 201, 99, 99};
        for (int i = 0; i < expected.length; i++) {
            // OBV starts at bar 0's own volume of 100.
            assertEquals(expected[i], obv.getBufferParams()[0].getValue(i), 1e-9);
            // VOL shows each raw volume unchanged.
            assertEquals(100.0 + i, vol.getBufferParams()[0].getValue(i), 1e-9);
        }
    }
}
