/*
 * Computes the DeMarker ratio per bar. demax records how far the high rose over the previous high,
 * and demin how far the low fell under the previous low. Each is averaged with sma over the
 * period, and the result is the rising average's share of their sum. Everything happens in
 * onUpdate, which resizes the three arrays, fills bars from starti, then sets the 0..1 scale
 * values, 0.3 and 0.7 as data, the name and the buffer.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR;

/**
 * DeMark = SMA(demax) / (SMA(demax) + SMA(demin))
 */
public class DeMarkIndicator extends BaseIndicator {
    private double[] demark = new double[0];
    private double[] demax = new double[0];
    private double[] demin = new double[0];

    private void initBuffers() {
        IndicatorBufferParam[] buffers = new IndicatorBufferParam[1];
        buffers[0] = new IndicatorBufferParam(demark, BufferType.LINE, "DeMark", COLOR.LINE1);
        setBuffers(buffers);
    }

    public void updateName(int period) {
        setDisplayName(String.format("DEM(%d)", period));
    }

    @Override
    public void onUpdate(BarSeries bars, int starti, IndicatorConfigs settings) {
        int period = settings.dem.getPeriod();

        double[] highs = bars.getHighs();
        double[] lows = bars.getLows();

        // Takes the shorter of the two price arrays so both can be indexed. Each work array is
        // resized on its own to that size.
        int size = Math.min(highs.length, lows.length);
        if (size != demark.length) {
            demark = Arrays.copyOf(demark, size);
        }
        if (size != demax.length) {
            demax = Arrays.copyOf(demax, size);
        }
        if (size != demin.length) {
            demin = Arrays.copyOf(demin, size);
        }

        for (int i = starti; i < size; i++) {
            // The first bar has nothing to compare with, so DeMark is NaN and demax/demin at index
            // 0 stay as they were (zero after growth).
            if (i <= 0) {
                demark[i] = Double.NaN;
                continue;
            }

            // demax = High > High[1] ? High - High[1] : 0
            // demin = Low < Low[1] ? Low[1] - Low : 0
            double currentHigh = highs[i];
            double prevHigh = highs[i - 1];
            if (currentHigh > prevHigh) {
                demax[i] = currentHigh - prevHigh;
            } else {
                demax[i] = 0.0;
            }

            double currentLow = lows[i];
            double prevLow = lows[i - 1];
            if (currentLow < prevLow) {
                demin[i] = prevLow - currentLow;
            } else {
                demin[i] = 0.0;
            }

            // The averages read demax/demin up to index i, so entries before starti must already
            // hold results from earlier calls.
            double maxSma = sma(demax, i, period);
            double minSma = sma(demin, i, period);

            if (Double.isNaN(maxSma) || Double.isNaN(minSma)) {
                demark[i] = Double.NaN;
            } else {
                double den = maxSma + minSma;
                // If no high rose and no low fell anywhere in the window, both averages are zero
                // and the result is 0 instead of 0/0. Example: averages of 0.3 and 0.1 give 0.3 /
                // 0.4 = 0.75.
                if (den > 0.0) {
                    demark[i] = maxSma / den;
                } else {
                    demark[i] = 0.0;
                }
            }
        }

        // Since demax and demin are never negative, every non-NaN result lies in 0..1, the same
        // bounds passed to setValue2 and setValue.
        setValue2(0.0);
        setValue(1.0);
        setPeriod(2);
        setData(new double[]{0.3, 0.7});
        updateName(period);
        initBuffers();
    }
}
