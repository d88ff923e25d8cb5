/*
 * Computes, for each bar, the bar's low minus a running average of closes that emaStep builds, and
 * exposes the result both as a histogram buffer for drawing and as a buy/sell signal from the
 * newest bar. Both public entry points read the bear settings, refresh the display name and run
 * the private calculate. That method resizes the two arrays to the close count and recomputes
 * every bar from starti onward. onUpdate then rebuilds the buffer so it wraps the current
 * bearPower array, which the resize may have replaced.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import app.indicator.model.IndicatorSignal;
import app.indicator.model.SingleIndicatorCalculator;
import watt.app.android.bean.AppDic.ANALYSIS_ACTION;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.BEARConfig;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR;
import watt.app.android.indicator.indicator.IndicatorBufferParam.ColorResolver;

public class BearsPowerIndicator extends BaseIndicator implements SingleIndicatorCalculator {
    /**
     * Running average per bar. Entry i is derived from entry i-1, so entries below starti must
     * stay valid from earlier calls.
     */
    private double[] emaValues = new double[0];
    private double[] bearPower = new double[0];

    private void initBuffers() {
        IndicatorBufferParam[] buffers = new IndicatorBufferParam[1];
        buffers[0] = new IndicatorBufferParam(bearPower, BufferType.HISTOGRAM, "BEAR", new ColorResolver() {
            @Override
            public COLOR resolve(double[] values, int i) {
                double v = values[i];
                // Only strictly positive values take the rise colour, so zero and NaN fall to the
                // down colour.
                if (v > 0) {
                    return COLOR.COLOR_RISE;
                } else {
                    return COLOR.COLOR_DOWN;
                }
            }
        });
        setBuffers(buffers);
    }

    private void calculate(BarSeries bars, int starti, BEARConfig settings) {
        double[] closes = bars.getCloses();
        // Arrays.copyOf keeps the existing prefix and zero-fills or truncates the tail, so bars
        // before starti keep their earlier results. Because resizing swaps the array objects, the
        // buffers must be built after this runs.
        if (closes.length != bearPower.length) {
            emaValues = Arrays.copyOf(emaValues, closes.length);
            bearPower = Arrays.copyOf(bearPower, closes.length);
        }
        int size = closes.length;
        for (int i = starti; i < size; ++i) {
            calculateAt(bars, i, settings);
        }
    }

    private void calculateAt(BarSeries bars, int i, BEARConfig settings) {
        int period = settings.getPeriod();
        // The first bar has no predecessor, so the average is seeded with its own close.
        if (i == 0) {
            emaValues[0] = closeAt(bars, i);
        } else {
            emaValues[i] = emaStep(emaValues[i - 1], closeAt(bars, i), period);
        }
        bearPower[i] = lowAt(bars, i) - emaValues[i];
    }

    public void updateName(BEARConfig settings) {
        setDisplayName(String.format("Bears(%d)", settings.getPeriod()));
    }

    @Override
    public IndicatorSignal calculate(BarSeries bars, int starti, IndicatorConfigs settings) {
        BEARConfig config = settings.bear;
        updateName(config);
        calculate(bars, starti, config);

        String name = getDisplayName();
        // Reads the newest bar. The series must hold at least one bar, otherwise the index is -1.
        double value = bearPower[bearPower.length - 1];

        ANALYSIS_ACTION action;
        // Example: a low of 1.2050 against an average of 1.2080 gives -0.0030, which maps to SELL.
        if (value < 0) {
            action = ANALYSIS_ACTION.SELL;
        } else if (value > 0) {
            action = ANALYSIS_ACTION.BUY;
        } else {
            action = ANALYSIS_ACTION.NEUTRAL;
        }

        return new IndicatorSignal(name, value, bars.getSymbol().getDigits(), action);
    }

    @Override
    public void onUpdate(BarSeries bars, int starti, IndicatorConfigs settings) {
        BEARConfig config = settings.bear;
        updateName(config);
        calculate(bars, starti, config);
        // Built after calculate, so the buffer references the arrays as resized in this call.
        initBuffers();
        setData(new double[]{0.0});
    }
}
