package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import app.indicator.model.IndicatorSignal;
import app.indicator.model.SingleIndicatorCalculator;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.MACDConfig;

/**
 * 移动平均收敛发散 (Moving Average Convergence/Divergence)
 */
public class MacdIndicator extends BaseIndicator implements SingleIndicatorCalculator {
    /**
     * Computes MACD from closing prices: short and long exponential averages, their difference, a
     * signal average of that difference, and the histogram between them. onUpdate and calculate
     * both go through updateArrays, which resizes the five arrays and recomputes from selectedBar
     * onward. Each bar depends on the one before, so bars before selectedBar must already hold
     * values from an earlier call. calculate turns the newest histogram value into a signal, while
     * onUpdate builds the drawing buffers.
     */
    private double[] shortEma = new double[0], longEma = new double[0];
    private double[] macdLine = new double[0], signalLine = new double[0], histogram = new double[0];

    private void initBuffers(MACDConfig config) {
        setBuffers(new IndicatorBufferParam[]{
                new IndicatorBufferParam(histogram, IndicatorBufferParam.BufferType.HISTOGRAM, "Hist", new IndicatorBufferParam.ColorResolver() {
                    @Override
                    public IndicatorBufferParam.COLOR resolve(double[] data, int index) {
                        // Strictly positive bars use the rise colour; zero and negative bars use
                        // the down colour.
                        if (data[index] > 0) {
                            return IndicatorBufferParam.COLOR.COLOR_RISE;
                        } else {
                            return IndicatorBufferParam.COLOR.COLOR_DOWN;
                        }
                    }
                }),//直方图
                new IndicatorBufferParam(macdLine, IndicatorBufferParam.BufferType.LINE, "MACD", IndicatorBufferParam.COLOR.LINE1),
                new IndicatorBufferParam(signalLine, IndicatorBufferParam.BufferType.LINE, "Signal", IndicatorBufferParam.COLOR.LINE2)
        });
    }

    private void updateArrays(BarSeries barSeries, int selectedBar, MACDConfig config) {
        int step = selectedBar;
        double[] closes = barSeries.getCloses();

        // The histogram length stands for all five arrays, because they are always resized
        // together. copyOf keeps existing values, so index-1 stays valid when resuming at
        // selectedBar.
        if (closes.length != histogram.length) {
            shortEma = Arrays.copyOf(shortEma, closes.length);
            longEma = Arrays.copyOf(longEma, closes.length);
            macdLine = Arrays.copyOf(macdLine, closes.length);
            signalLine = Arrays.copyOf(signalLine, closes.length);
            histogram = Arrays.copyOf(histogram, closes.length);
        }
        int len = closes.length;
        for (int i = step; i < len; i++) {
            computeAt(barSeries, i, config);
        }
    }

    private void computeAt(BarSeries barSeries, int index, MACDConfig config) {
        // The first bar seeds both averages with its close and starts the MACD and signal lines at
        // 0, so its histogram is 0.
        if (index == 0) {
            shortEma[index] = longEma[index] = closeAt(barSeries, index);
            macdLine[index] = signalLine[index] = 0.0;
        } else {
            longEma[index] = emaStep(longEma[index - 1], closeAt(barSeries, index), config.getEmaLong());
            shortEma[index] = emaStep(shortEma[index - 1], closeAt(barSeries, index), config.getEmaShort());
            macdLine[index] = shortEma[index] - longEma[index];
            signalLine[index] = emaStep(signalLine[index - 1], macdLine[index], config.getPeriod());
        }
        histogram[index] = macdLine[index] - signalLine[index];
    }

    public void updateLabel(MACDConfig config) {
        setDisplayName(String.format("MACD(%d,%d,%d)",
                config.getEmaShort(),
                config.getEmaLong(),
                config.getPeriod()));
    }

    @Override
    public IndicatorSignal calculate(BarSeries barSeries, int selectedBar, IndicatorConfigs settings) {
        MACDConfig config = settings.macd;
        updateLabel(config);
        updateArrays(barSeries, selectedBar, config);

        String name = getDisplayName();
        // Only the last bar decides the signal: a histogram of -0.3 is SELL, 0.3 is BUY and
        // exactly 0 is NEUTRAL. This read expects at least one bar.
        double value = histogram[histogram.length - 1];
        AppDic.ANALYSIS_ACTION action;
        if (value < 0) {
            action = AppDic.ANALYSIS_ACTION.SELL;
        } else if (value > 0) {
            action = AppDic.ANALYSIS_ACTION.BUY;
        } else {
            action = AppDic.ANALYSIS_ACTION.NEUTRAL;
        }
        return new IndicatorSignal(name, value, barSeries.getSymbol().getDigits(), action);
    }

    @Override
    public void onUpdate(BarSeries barSeries, int selectedBar, IndicatorConfigs settings) {
        MACDConfig config = settings.macd;
        updateLabel(config);
        updateArrays(barSeries, selectedBar, config);
        // Buffers are built after updateArrays, because resizing replaces the arrays they
        // reference.
        initBuffers(config);
        setData(new double[]{0.0});
    }
}
