/*
 * Fills a per-bar array with the standard deviation of the closes over the configured period,
 * using the inherited stdDev helper. It recomputes from the given index to the end and registers
 * the result as a single line buffer.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.STDConfig;

public class StdIndicator extends BaseIndicator {
    // StdDev 缓存
    private double[] stdValues = new double[0];

    private void declareBuffers() {
        setBuffers(new IndicatorBufferParam[] {
                new IndicatorBufferParam(stdValues,
                        IndicatorBufferParam.BufferType.LINE,
                        "STD", IndicatorBufferParam.COLOR.LINE1)
        });
    }

    public void updateShortName(STDConfig config) {
        setDisplayName(String.format("STD(%d)", config.getPeriod()));
    }

    @Override
    public void onUpdate(BarSeries series, int index, IndicatorConfigs config) {
        STDConfig std = config.std;
        updateShortName(std);

        // 1) StdDev
        double[] closes = series.getCloses();
        // Resizing keeps the values before index, so an incremental update only recomputes the
        // tail.
        if (closes.length != stdValues.length)
            stdValues = Arrays.copyOf(stdValues, closes.length);
        for (int i = index; i < closes.length; i++) {
            // Each entry depends only on the closes and the period, not on earlier results.
            stdValues[i] = stdDev(series.getCloses(), i, std.getPeriod());
        }
        declareBuffers();
        setPeriod(4);
        setValue2(0);
    }
}
