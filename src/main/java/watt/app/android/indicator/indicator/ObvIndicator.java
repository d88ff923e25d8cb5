/*
 * Computes on-balance volume, a running total that adds each bar's volume when the close rises and
 * subtracts it when the close falls. onUpdate resizes the array to the bar count while keeping
 * earlier totals. It recomputes from selectedBar forward and registers one line buffer.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.OBVConfig;

/**
 * 能量潮指标(On Balance Volume)(OBV)
 */
public class ObvIndicator extends BaseIndicator {

    private double[] obv = new double[0];

    private void initBuffers() {
        setBuffers(new IndicatorBufferParam[]{new IndicatorBufferParam(obv, IndicatorBufferParam.BufferType.LINE, "OBV", IndicatorBufferParam.COLOR.LINE1)});
    }

    public void computeAt(BarSeries barSeries, int index, OBVConfig config) {
        // The first bar has no previous close, so it seeds the total with its own volume.
        if (index == 0) {
            obv[index] = volumeAt(barSeries, index);
            return;
        }

        // Each total builds on obv[index-1], so recomputation must start at a bar whose
        // predecessor is already correct. With a prior total of 1000, a rise and volume 200, the
        // result is 1200; an unchanged close carries 1000 forward.
        double change = closeChange(barSeries, index);
        if (change > 0) {
            obv[index] = obv[index - 1] + volumeAt(barSeries, index);
        } else if (change < 0) {
            obv[index] = obv[index - 1] - volumeAt(barSeries, index);
        } else {
            obv[index] = obv[index - 1];
        }
    }

    public void updateLabel(OBVConfig config) {
        setDisplayName("On Balance Volume");
    }

    @Override
    public void onUpdate(BarSeries barSeries, int selectedBar, IndicatorConfigs settings) {
        OBVConfig config = settings.obv;
        updateLabel(config);

        int step = selectedBar;

        double[] closes = barSeries.getCloses();
        if (closes.length != obv.length) {
            obv = Arrays.copyOf(obv, closes.length);
        }

        int len = closes.length;
        for (int i = step; i < len; i++) {
            computeAt(barSeries, i, config);
        }
        initBuffers();
        setPeriod(0);
    }
}
