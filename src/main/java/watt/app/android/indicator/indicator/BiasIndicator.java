/*
 * Produces up to three percentage-deviation lines, each showing how far a bar's close sits above
 * or below the sma of closes over one configured period. onUpdate counts the leading positive
 * periods and recomputes that many series from starti with computeBias. It then names the
 * indicator after those periods and rebuilds one line buffer per series. Series beyond the count
 * are neither recomputed nor drawn.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.BIASConfig;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR;

public class BiasIndicator extends BaseIndicator {
    /**
     * One array per configured period, indexed by bar. computeBias may return a resized copy, so
     * the slot is reassigned after each call.
     */
    private double[][] biasValues = new double[][] {
            new double[0],
            new double[0],
            new double[0]
    };

    private double[] computeBias(BarSeries bars, double[] result, int starti, int period) {
        int size = bars.getBarCount();
        if (size != result.length) {
            // Keeps earlier bar values and pads or trims to the bar count, so only bars from
            // starti need recomputing.
            result = Arrays.copyOf(result, size);
        }

        for (int i = starti; i < size; i++) {
            double[] closes = bars.getCloses();
            double mean = sma(closes, i, period);

            // A zero average would divide by zero, so the deviation is set to 0 instead.
            if (mean == 0.0) {
                result[i] = 0.0;
                continue;
            }

            double close = closeAt(bars, i);
            // Example: a close of 105 against an average of 100 gives (105 - 100) / 100 * 100 = 5.
            result[i] = (close - mean) / mean * 100.0;
        }

        return result;
    }

    private int[] getPeriods(BIASConfig settings) {
        int[] values = new int[3];
        values[0] = settings.getPeriod1();
        values[1] = settings.getPeriod2();
        values[2] = settings.getPeriod3();
        return values;
    }

    private void updateName(BIASConfig settings, int visCount) {
        int[] periods = getPeriods(settings);
        String periodStr = "";
        // Joins the first visCount periods with commas; periods 6, 12 and 24 give BIAS(6,12,24).
        for (int i = 0; i < visCount; i++) {
            if (i != 0) {
                periodStr += ",";
            }
            periodStr += periods[i];
        }
        setDisplayName(String.format("BIAS(%s)", periodStr));
    }

    public void initBuffers(BIASConfig config, int visCount) {
        int[] periods = getPeriods(config);

        COLOR[] colors = new COLOR[] {
                COLOR.LINE1,
                COLOR.LINE2,
                COLOR.LINE3,
                COLOR.LINE4,
                COLOR.LINE5,
                COLOR.LINE6,
                COLOR.LINE7,
                COLOR.LINE8
        };

        IndicatorBufferParam[] buffers = new IndicatorBufferParam[visCount];
        for (int i = 0; i < visCount; ++i) {
            // visCount is at most three here, so the eight-colour table always has an entry for i.
            buffers[i] = new IndicatorBufferParam(biasValues[i], BufferType.LINE, "BIAS" + periods[i], colors[i]);
        }

        setBuffers(buffers);
    }

    @Override
    public void onUpdate(BarSeries bars, int starti, IndicatorConfigs settings) {
        BIASConfig config = settings.bias;
        final int[] periods = getPeriods(config);

        int visCount = 0;
        // Counting stops at the first non-positive period, so periods 6, 0 and 24 yield one
        // visible line and the later 24 is ignored.
        for (int i = 0; i < periods.length; i++) {
            if (periods[i] > 0) {
                visCount++;
            } else {
                break;
            }
        }

        updateName(config, visCount);
        for (int i = 0; i < visCount; i++) {
            biasValues[i] = computeBias(bars, biasValues[i], starti, periods[i]);
        }
        initBuffers(config, visCount);
        setData(new double[]{0.0});
    }
}
