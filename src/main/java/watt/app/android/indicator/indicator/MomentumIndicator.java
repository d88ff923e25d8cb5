/*
 * Computes momentum as the latest close expressed as a percentage of the close period bars
 * earlier. onUpdate resizes the array to the bar count, keeping earlier values. It recomputes from
 * selectedBar to the end, then registers the array as a single line buffer.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.MTMConfig;

/**
 * 动量（Momentum, MTM）
 */
public class MomentumIndicator extends BaseIndicator {

    private double[] momentum = new double[0];

    private void initBuffers() {
        setBuffers(new IndicatorBufferParam[]{new IndicatorBufferParam(momentum, IndicatorBufferParam.BufferType.LINE, "MTM", IndicatorBufferParam.COLOR.LINE1)});
    }

    public void computeAt(BarSeries barSeries, int index, MTMConfig config) {
        // Bars with fewer than period predecessors get NaN, and so do bars whose earlier close is
        // 0. A close of 110 against 100 gives 110.
        int shift = index - config.getPeriod();
        if (shift < 0) {
            momentum[index] = Double.NaN;
            return;
        }
        double current = closeAt(barSeries, index), past = closeAt(barSeries, shift);
        if (past == 0d) {
            momentum[index] = Double.NaN;
            return;
        }
        momentum[index] = 100d * current / past;
    }

    public void updateLabel(MTMConfig config) {
        setDisplayName(String.format("Momentum(%d)", config.getPeriod()));
    }

    @Override
    public void onUpdate(BarSeries barSeries, int selectedBar, IndicatorConfigs settings) {
        MTMConfig config = settings.mtm;
        updateLabel(config);

        int step = selectedBar;
        double[] closes = barSeries.getCloses();
        // Resizes only when the bar count changed; entries before selectedBar come from earlier
        // calls.
        if (closes.length != momentum.length) {
            momentum = Arrays.copyOf(momentum, closes.length);
        }

        int len = closes.length;
        for (int i = step; i < len; i++) {
            computeAt(barSeries, i, config);
        }
        initBuffers();
        setPeriod(2);
    }
}
