/*
 * Maintains up to eight simple moving averages of closing prices, one for each leading positive
 * period in the config. onUpdate and calculate both derive the active periods and update each
 * array incrementally from selectedBar through smoothMa. onUpdate also refreshes the label and
 * buffers. calculate compares each newest average with the last close to produce one signal per
 * period.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import app.indicator.model.IndicatorSignal;
import app.indicator.model.MultiIndicatorCalculator;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.MAConfig;

/**
 * 移动平均 (Moving Average)
 */
public class MovingAverageIndicator extends BaseIndicator implements MultiIndicatorCalculator {

    /**
     * Slot i holds the average for the i-th active period. Its array is replaced, not resized in
     * place, whenever the bar count changes.
     */
    private double[][] maValues = {new double[0], new double[0], new double[0], new double[0], new double[0], new double[0], new double[0], new double[0]};

    /**
     * 更新均线数值
     */
    private double[] smoothMa(BarSeries barSeries, double[] values, int selectedBar, int period) {
        int step = selectedBar;
        int len = barSeries.getBarCount();

        if (len != values.length) {
            values = Arrays.copyOf(values, len);
        }
        // Up to index period-1 the value comes from sma, which is NaN before that and an exact
        // average at period-1. Later bars roll forward from values[i-1], so a run starting at
        // selectedBar relies on the earlier entries kept by copyOf.
        for (int i = step; i < len; i++) {
            if (i < period) {
                values[i] = sma(barSeries.getCloses(), i, period);
            } else {
                values[i] = smoothDrop(values[i - 1], closeAt(barSeries, i - period), closeAt(barSeries, i), period);
            }
        }
        return values;
    }

    /**
     * 返回有效的周期列表
     */
    public static int[] activePeriods(MAConfig config) {
        int periods[] = {
                config.getMa1(),
                config.getMa2(),
                config.getMa3(),
                config.getMa4(),
                config.getMa5(),
                config.getMa6(),
                config.getMa7(),
                config.getMa8()
        };

        // Only the leading run of positive periods counts: periods 5, 10, 0, 20 give [5, 10], and
        // the 20 is ignored.
        int len = 0;
        for (int i = 0; i < 8; i++) {
            if (periods[i] > 0) {
                len++;
            } else {
                break;
            }
        }
        return Arrays.copyOf(periods, len);
    }

    /**
     * 更新标签名
     */
    private void updateLabel(MAConfig config, int[] actives) {
        String label = "";
        for (int i = 0; i < actives.length; i++) {
            if (i != 0) {
                label = label + ",";
            }
            label = label + actives[i];
        }
        setDisplayName(String.format("MA(%s)", label));
    }

    /***
     * 创建绘图资源
     */
    public void initBuffers(MAConfig config, int[] actives) {
        IndicatorBufferParam buffers[] = new IndicatorBufferParam[actives.length];
        for (int i = 0; i < actives.length; i++) {
            // Takes maValues slots by position, so it must follow smoothMa, which may have
            // replaced these arrays.
            buffers[i] = new IndicatorBufferParam(maValues[i], IndicatorBufferParam.BufferType.LINE, "MA" + actives[i], IndicatorBufferParam.colorAt(i));
        }
        setBuffers(buffers);
    }

    @Override
    public IndicatorSignal[] calculate(BarSeries barSeries, int selectedBar, IndicatorConfigs settings) {
        MAConfig config = settings.ma;
        int[] actives = activePeriods(config);
        int period;

        // The local name aliases the field array, so writing maValues[i] updates the stored
        // averages.
        double[][] maValues = this.maValues;
        for (int i = 0; i < actives.length; i++) {
            period = actives[i];
            maValues[i] = smoothMa(barSeries, maValues[i], selectedBar, period);
        }

        IndicatorSignal signals[] = new IndicatorSignal[actives.length];
        for (int i = 0; i < actives.length; i++) {
            String name = String.format("MA%d", actives[i]);
            double value = maValues[i][maValues[i].length - 1];
            // An average below the last close is BUY, above it is SELL, and equal is NEUTRAL; an
            // MA of 1.10 with a close of 1.12 gives BUY. The last index comes from the average's
            // length, which equals the bar count.
            AppDic.ANALYSIS_ACTION action = value < barSeries.getCloses()[maValues[i].length - 1] ? AppDic.ANALYSIS_ACTION.BUY : (value > barSeries.getCloses()[maValues[i].length - 1] ? AppDic.ANALYSIS_ACTION.SELL : AppDic.ANALYSIS_ACTION.NEUTRAL);
            signals[i] = new IndicatorSignal(name, value, barSeries.getSymbol().getDigits(), action);
        }

        return signals;
    }

    @Override
    public void onUpdate(BarSeries barSeries, int selectedBar, IndicatorConfigs settings) {
        MAConfig config = settings.ma;
        int[] actives = activePeriods(config);

        updateLabel(config, actives);

        int period;
        double[][] maValues = this.maValues;
        for (int i = 0; i < actives.length; i++) {
            period = actives[i];
            maValues[i] = smoothMa(barSeries, maValues[i], selectedBar, period);
        }
        initBuffers(config, actives);
    }
}
