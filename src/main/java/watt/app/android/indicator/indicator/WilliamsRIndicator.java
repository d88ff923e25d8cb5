/*
 * Computes Williams %R per bar: the close's position between the highest high and lowest low over
 * the period, scaled to run from 0 down to -100. The public calculate(WRConfig) resizes the array
 * and runs calculateAt from starti. The signal variant classifies the newest value into four
 * bands, and onUpdate rebuilds the line buffer and sets the scale and reference data.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import app.indicator.model.IndicatorSignal;
import app.indicator.model.SingleIndicatorCalculator;
import watt.app.android.bean.AppDic.ANALYSIS_ACTION;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.WRConfig;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR;

/**
 * Williams %R - 逐Bar计算
 * R = -(Highest(High, period) - Close) / (Highest(High, period) - Lowest(Low, period)) * 100
 */
public class WilliamsRIndicator extends BaseIndicator implements SingleIndicatorCalculator {
    private double[] values = new double[0];

    private void initBuffers() {
        IndicatorBufferParam[] buffers = new IndicatorBufferParam[1];
        buffers[0] = new IndicatorBufferParam(values, BufferType.LINE, "WR", COLOR.LINE1);
        setBuffers(buffers);
    }

    public void calculate(BarSeries bars, int starti, WRConfig settings) {
        double[] closes = bars.getCloses();
        if (closes.length != values.length) {
            values = Arrays.copyOf(values, closes.length);
        }
        int size = closes.length;
        for (int i = starti; i < size; ++i) {
            calculateAt(bars, i, settings);
        }
    }

    public void calculateAt(BarSeries bars, int i, WRConfig settings) {
        int period = settings.getPeriod();
        // The first bar is fixed at 0.0 without looking at prices.
        if (i == 0) {
            values[0] = 0.0;
            return;
        }

        double close = closeAt(bars, i);
        double highest = highestHigh(bars, i, period);
        double lowest = lowestLow(bars, i, period);

        double range = highest - lowest;
        // A flat range would divide by zero, so the previous bar's value is carried forward. That
        // value exists because i > 0 here and earlier bars are either kept or computed first in
        // ascending order.
        if (range == 0.0) {
            values[i] = values[i - 1];
            return;
        }

        // Example: a highest of 110, lowest of 100 and close of 104 give -(110 - 104) / 10 * 100 =
        // -60.
        values[i] = -(highest - close) / range * 100.0;
    }

    public void updateName(WRConfig settings) {
        // %% produces a literal percent sign, giving names such as Williams%R(14).
        setDisplayName(String.format("Williams%%R(%d)", settings.getPeriod()));
    }

    @Override
    public IndicatorSignal calculate(BarSeries bars, int starti, IndicatorConfigs settings) {
        WRConfig config = settings.wr;
        updateName(config);
        calculate(bars, starti, config);

        String name = getDisplayName();
        double value = values[values.length - 1];
        ANALYSIS_ACTION action;
        // Bands are: below -80 oversold, -80 to -50 sell, -50 to -20 buy, and -20 or above
        // overbought. No value produces NEUTRAL.
        if (value < -80.0) {
            action = ANALYSIS_ACTION.OVERSOLD;
        } else if (value < -50.0) {
            action = ANALYSIS_ACTION.SELL;
        } else if (value < -20.0) {
            action = ANALYSIS_ACTION.BUY;
        } else {
            action = ANALYSIS_ACTION.OVERBOUGHT;
        }

        return new IndicatorSignal(name, value, 2, action);
    }

    @Override
    public void onUpdate(BarSeries bars, int starti, IndicatorConfigs settings) {
        WRConfig config = settings.wr;
        updateName(config);
        calculate(bars, starti, config);
        initBuffers();

        setPeriod(2);
        setValue2(-100.0);
        setValue(0.0);
        // The -20 and -80 passed to setData are the same cut-offs the signal uses for overbought
        // and oversold.
        setData(new double[]{-20.0, -80.0});
    }
}
