/*
 * Computes a Wilder-smoothed relative strength index of the closes. It keeps a per-bar average
 * gain and average loss alongside the index, so each new bar is derived from the previous bar's
 * averages. computeFrom resizes the three arrays and walks from a start index to the end.
 * calculate maps the last value to one of five signal bands, and onUpdate registers the line
 * buffer. Recomputing from an index relies on the averages at index - 1 having been filled by an
 * earlier call.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import app.indicator.model.IndicatorSignal;
import app.indicator.model.SingleIndicatorCalculator;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.RSIConfig;

/**
 * Wilder 平均法：
 * 第一个 RSI 用简单均值求平均涨跌幅；
 * 后续用递推：avgGain = (prevAvgGain*(period-1) + gain) / period
 */
public class RsiIndicator extends BaseIndicator implements SingleIndicatorCalculator {
    // 缓存
    private double[] rsiValues = new double[0];
    private double[] avgGain = new double[0];
    private double[] avgLoss = new double[0];

    private void declareBuffers(RSIConfig rsi) {
        setBuffers(new IndicatorBufferParam[] {
                // RSI
                new IndicatorBufferParam(rsiValues,
                        IndicatorBufferParam.BufferType.LINE,
                        "RSI", IndicatorBufferParam.COLOR.LINE1)
        });
    }

    /**
     * 从 startIndex 到末尾增量计算 RSI
     */
    public void computeFrom(BarSeries series, int startIndex, RSIConfig config) {
        double[] closes = series.getCloses();
        // 初始化数组
        if (closes.length != rsiValues.length) {
            // All three arrays are resized together so an index valid for one is valid for the
            // others, and existing values are kept.
            rsiValues = Arrays.copyOf(rsiValues, closes.length);
            avgGain = Arrays.copyOf(avgGain, closes.length);
            avgLoss = Arrays.copyOf(avgLoss, closes.length);
        }
        for (int i = startIndex; i < closes.length; i++) {
            computeRsiAt(series, i, config);
        }
    }

    public void computeRsiAt(BarSeries series, int index, RSIConfig config) {
        int p = config.getPeriod();
        // 数据不足直接置 NaN
        if (index < p) {
            // Zeroing the averages before the seed bar keeps stale values out of those slots.
            avgGain[index] = 0;
            avgLoss[index] = 0;
            rsiValues[index] = Double.NaN;
            return;
        }
        // 第一次计算要用「简单均值」
        if (index == p) {
            // The seed averages sum the period changes from bar 1 to bar p and divide by p. A zero
            // change lands in the loss sum but adds nothing.
            double sumGain = 0, sumLoss = 0;
            for (int i = 1; i <= p; i++) {
                double change = closeAt(series, i) - closeAt(series, i - 1);
                if (change > 0)
                    sumGain += change;
                else
                    sumLoss += Math.abs(change);
            }
            avgGain[index] = sumGain / p;
            avgLoss[index] = sumLoss / p;
        } else {
            // 后续 Wilder 递推
            double change = closeChange(series, index);
            double gain = change > 0 ? change : 0;
            double loss = change < 0 ? Math.abs(change) : 0;
            // Example with p of 14: a previous average gain of 1.0 and a gain of 0.28 give (1.0 *
            // 13 + 0.28) / 14 ≈ 0.949.
            avgGain[index] = (avgGain[index - 1] * (p - 1) + gain) / p;
            avgLoss[index] = (avgLoss[index - 1] * (p - 1) + loss) / p;
        }
        double gainForPeriod = avgGain[index];
        double lossForPeriod = avgLoss[index];
        double totalGainLoss = gainForPeriod + lossForPeriod;
        // This equals 100 * avgGain / (avgGain + avgLoss). With no movement at all, both averages
        // are zero and the index is 0.0 instead of a division by zero.
        rsiValues[index] = (totalGainLoss == 0.0) ? 0.0 : 100.0 * (gainForPeriod / totalGainLoss);
    }

    public void updateShortName(RSIConfig config) {
        setDisplayName(String.format("RSI(%d)", config.getPeriod()));
    }

    @Override
    public IndicatorSignal calculate(BarSeries series, int index, IndicatorConfigs config) {
        RSIConfig rsi = config.rsi;
        updateShortName(rsi);
        this.computeFrom(series, index, rsi);
        String indicatorName = this.getDisplayName();
        int last = rsiValues.length - 1;
        double value = rsiValues[last];
        AppDic.ANALYSIS_ACTION action;
        // Example: averages of 1.0 and 0.5 give 100 * 1.0 / 1.5 ≈ 66.7, which falls in the 55 to
        // 75 band and yields BUY.
        if (value < 30.0) {
            // 超卖
            action = AppDic.ANALYSIS_ACTION.OVERSOLD;
        } else if (value < 45.0) {
            // 偏卖
            action = AppDic.ANALYSIS_ACTION.SELL;
        } else if (value < 55.0) {
            // 中性
            action = AppDic.ANALYSIS_ACTION.NEUTRAL;
        } else if (value < 75.0) {
            // 偏买
            action = AppDic.ANALYSIS_ACTION.BUY;
        } else {
            // 超买
            action = AppDic.ANALYSIS_ACTION.OVERBOUGHT;
        }
        return new IndicatorSignal(indicatorName, value, 2, action);

    }

    @Override
    public void onUpdate(BarSeries series, int index, IndicatorConfigs config) {
        RSIConfig rsi = config.rsi;
        updateShortName(rsi);
        this.computeFrom(series, index, rsi);
        declareBuffers(rsi);
        setData(new double[] { 30.0, 70.0 });
        setValue(100.0);
        setValue2(0.0);
        setPeriod(2);
    }
}
