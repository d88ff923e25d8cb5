/*
 * Builds BarData series for the indicator tests from plain price arrays. The of method turns
 * prices into integer hundredths, storing high, low and close as offsets from the open. It stamps
 * the bars an hour apart and loads them into a two-digit symbol in kline mode. The closes method
 * derives opens, highs and lows from a list of closes before calling of, and ramp makes arithmetic
 * sequences to feed it.
 */
package watt.app.android.indicator;

import java.util.ArrayList;
import java.util.List;

import app.model.Bar;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarData;
import watt.app.android.bean.WtSymbol;
import watt.app.android.tradeSdk.common.pftc.TCBarData;

/** Builds hourly bar series (2 digits, one bar per hour) the way the loader does: from TCBarData. */
final class TestBars {

    /**
     * Time of bar 0 in seconds; bar i is stamped START + i * 3600.
     */
    static final long START = 1_700_006_400L;

    private TestBars() {
    }

    /**
     * All four arrays must be at least as long as closes, which sets the bar count.
     */
    static BarData of(double[] opens, double[] highs, double[] lows, double[] closes) {
        WtSymbol symbol = new WtSymbol();
        symbol.setDigits(2);
        List<TCBarData> bars = new ArrayList<>();
        for (int i = 0; i < closes.length; i++) {
            Bar bar = new Bar();
            // With two digits, an open of 10.5 is stored as 1050, and a high of 11 as the offset
            // 50 from it.
            int open = (int) Math.round(opens[i] * 100);
            bar.setOpen(open);
            bar.setHigh((int) Math.round(highs[i] * 100) - open);
            bar.setLow((int) Math.round(lows[i] * 100) - open);
            bar.setClose((int) Math.round(closes[i] * 100) - open);
            bar.setTime(START + i * 3600L);
            // The average field carries 100 + i, which the tests read back as bar i's volume.
            bar.setAverage(100 + i);
            bars.add(new TCBarData(bar));
        }
        BarData data = new BarData(symbol, 60);
        data.addBars(0, bars);
        data.setChartMode(AppDic.CHART_MODE.KLINE);
        return data;
    }

    /** Each bar opens at the previous close and spans half a unit above and below its close. */
    static BarData closes(double... closes) {
        int n = closes.length;
        double[] o = new double[n];
        double[] h = new double[n];
        double[] l = new double[n];
        for (int i = 0; i < n; i++) {
            // Bar 0 has no earlier close, so it opens at its own close.
            o[i] = i == 0 ? closes[0] : closes[i - 1];
            // Closes 10 then 12 give bar 1 an open of 10, a high of 12.5 and a low of 9.5.
            h[i] = Math.max(o[i], closes[i]) + 0.5;
            l[i] = Math.min(o[i], closes[i]) - 0.5;
        }
        return of(o, h, l, closes);
    }

    static double[] ramp(int n, double from, double step) {
        double[] v = new double[n];
        for (int i = 0; i < n; i++) {
            // ramp(4, 10, -1) gives 10, 9, 8, 7.
            v[i] = from + i * step;
        }
        return v;
    }
}
