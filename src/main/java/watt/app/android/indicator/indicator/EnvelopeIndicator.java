/*
 * Draws two envelope lines around a simple moving average of closes, shifted up and down by a
 * configured percentage. onUpdate reads the period and deviation from settings.env and refreshes
 * the label. It then recomputes band values from selectedBar to the last bar and passes the arrays
 * to setBuffers.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.ENVConfig;

/**
 * ENV 指标
 */
public class EnvelopeIndicator extends BaseIndicator {
    private double[] upperBand = new double[0];
    private double[] lowerBand = new double[0];

    private void initBuffers() {
        setBuffers(new IndicatorBufferParam[]{
                new IndicatorBufferParam(
                        upperBand,
                        IndicatorBufferParam.BufferType.LINE,
                        "ENV_UP",
                        IndicatorBufferParam.COLOR.LINE1),
                new IndicatorBufferParam(
                        lowerBand,
                        IndicatorBufferParam.BufferType.LINE,
                        "ENV_DOWN",
                        IndicatorBufferParam.COLOR.LINE2)
        });
    }

    public void updateLabel(ENVConfig config) {
        setDisplayName(String.format("ENV(%d)", config.getPeriod()));
    }

    @Override
    public void onUpdate(BarSeries barSeries, int selectedBar, IndicatorConfigs settings) {
        int step = selectedBar;
        ENVConfig config = settings.env;

        // 从config读取MA周期和偏差率
        int period = config.getPeriod();
        double deviation = config.getDeviation();

        updateLabel(config);

        double[] closes = barSeries.getCloses();
        // Arrays.copyOf keeps earlier values and pads or trims to the bar count, so bars before
        // selectedBar keep what a previous call computed. It returns new arrays, so initBuffers
        // must run afterwards.
        upperBand = Arrays.copyOf(upperBand, barSeries.getCloses().length);
        lowerBand = Arrays.copyOf(lowerBand, barSeries.getCloses().length);

        int len = closes.length;
        for (int i = step; i < len; i++) {
            // sma yields NaN until period-1 bars exist, so early band entries are NaN. An average
            // of 100 with deviation 2 gives 102 and 98.
            double ma = sma(closes, i, period);
            upperBand[i] = ma * (1 + deviation / 100);
            lowerBand[i] = ma * (1 - deviation / 100);
        }
        initBuffers();
    }
}
