/*
 * Computes the rate of change of the close over a configurable period for each bar, stores it in a
 * per-bar array, and turns the latest value into a buy, sell or neutral signal. Both entry points
 * refresh the display name and then recompute from a given index to the end. onUpdate also
 * registers the array as the single line buffer.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import app.indicator.model.IndicatorSignal;
import app.indicator.model.SingleIndicatorCalculator;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.ROCConfig;

/**
 * ROC（Rate of Change）指标
 * <p>
 * 计算方式：ROC = (当前收盘价 - N日前收盘价) * 100 / N日前收盘价
 */
public class RocIndicator extends BaseIndicator implements SingleIndicatorCalculator {
    // ROC缓存
    private double[] rocValues = new double[0];

    private void declareBuffers() {
        setBuffers(new IndicatorBufferParam[] {
                new IndicatorBufferParam(rocValues, IndicatorBufferParam.BufferType.LINE, "ROC",
                        IndicatorBufferParam.COLOR.LINE1)
        });
    }

    private void computeFrom(BarSeries series, int startIndex, ROCConfig config) {
        double[] closes = series.getCloses();
        // Arrays.copyOf keeps earlier results and pads new slots with zero, so only bars from
        // startIndex onward need recomputing.
        if (closes.length != rocValues.length) {
            rocValues = Arrays.copyOf(rocValues, closes.length);
        }
        for (int i = startIndex; i < closes.length; i++) {
            computeRocAt(series, i, config);
        }
    }

    private void computeRocAt(BarSeries series, int index, ROCConfig config) {
        int n = config.getPeriod();

        // The first period bars have no close period bars back, so they are marked NaN.
        if (index < n) {
            rocValues[index] = Double.NaN;
            return;
        }

        int prevIndex = index - n;
        // A zero base close would divide by zero, so the rate is set to 0 instead.
        if (closeAt(series, prevIndex) == 0) {
            rocValues[index] = 0;
        } else {
            // Example with period 3: a close of 55 now and 50 three bars back gives (55 - 50) *
            // 100 / 50 = 10.
            rocValues[index] = (closeAt(series, index) - closeAt(series, prevIndex)) * 100
                    / closeAt(series, prevIndex);
        }
    }

    public void updateShortName(ROCConfig config) {
        setDisplayName(String.format("ROC(%d)", config.getPeriod()));
    }

    @Override
    public IndicatorSignal calculate(BarSeries series, int fromIndex, IndicatorConfigs config) {
        ROCConfig roc = config.roc;
        updateShortName(roc);
        computeFrom(series, fromIndex, roc);
        String indicatorName = getDisplayName();
        int last = rocValues.length - 1;
        double value = rocValues[last];
        AppDic.ANALYSIS_ACTION action;
        // A NaN last value fails both comparisons and falls through to NEUTRAL.
        if (value < 0) {
            action = AppDic.ANALYSIS_ACTION.SELL;
        } else if (value > 0) {
            action = AppDic.ANALYSIS_ACTION.BUY;
        } else {
            action = AppDic.ANALYSIS_ACTION.NEUTRAL;
        }
        return new IndicatorSignal(indicatorName, value, series.getSymbol().getDigits(), action);
    }

    @Override
    public void onUpdate(BarSeries series, int index, IndicatorConfigs config) {
        ROCConfig roc = config.roc;
        updateShortName(roc);
        computeFrom(series, index, roc);
        declareBuffers();
        setData(new double[] { 0 });
    }
}
