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
import watt.app.android.indicator.indicator.RsiIndicator;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the maths need no app start
public class OscillatorIndicatorTest {

    @Test
    public void rsiIsHundredOnOnlyGainsAndZeroOnOnlyLosses() {
        RsiIndicator rsi = new RsiIndicator();
        IndicatorSignal up = rsi.calculate((BarSeries) TestBars.closes(TestBars.ramp(30, 10, 1)), 0, IndicatorConfigs.getInstance());
        assertEquals(100.0, up.getValue(), 1e-9);
        assertEquals(AppDic.ANALYSIS_ACTION.OVERBOUGHT, up.getAction());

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
        for (int k = last - period + 1; k <= last; k++) {
            hh = Math.max(hh, bars.getHighs()[k]);
            ll = Math.min(ll, bars.getLows()[k]);
        }
        assertEquals(-(hh - closes[last]) / (hh - ll) * 100.0, wr.getBufferParams()[0].getValue(last), 1e-9);
        // The chart pins the axis to -100..0.
        assertEquals(0.0, wr.getFixedMax(), 0.0);
        assertEquals(-100.0, wr.getFixedMin(), 0.0);
    }
}
