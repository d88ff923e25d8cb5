/*
 * Computes the ultimate oscillator for each bar by storing that bar's buying pressure and true
 * range, then combining their sums over the short, medium and long periods into a weighted
 * average. onUpdate resizes the three arrays to the bar count, walks from the given index to the
 * end and registers the oscillator as a line buffer.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.UOConfig;

/**
 * 终极震荡指标 (Ultimate Oscillator) 实现
 * <p>
 * Ultimate Oscillator（UO）是多周期动量振荡器，
 * 通过整合三个周期（短中长）的买入压力与真实波幅，计算综合动量指标。
 * </p>
 * 
 * <p>
 * 核心计算逻辑：
 * <ul>
 * <li>Average(period) = Sum(BP,period) / Sum(TR,period)</li>
 * <li>UO = 100 * (4 * AvgShort + 2 * AvgMedium + AvgLong) / 7</li>
 * </ul>
 * </p>
 */
public class UoIndicator extends BaseIndicator {
    // 缓存
    private double[] buyingPressure = new double[0];
    private double[] trueRange = new double[0];
    private double[] uoValues = new double[0];

    /** 声明指标缓冲区（UO） */
    private void declareBuffers() {
        setBuffers(new IndicatorBufferParam[] {
                new IndicatorBufferParam(uoValues,
                        IndicatorBufferParam.BufferType.LINE,
                        "UO",
                        IndicatorBufferParam.COLOR.LINE1)
        });
    }

    /**
     * 计算单个时间点的 UO 指标值
     *
     * @param series K线数据
     * @param index  当前计算位置
     * @param uo     Ultimate Oscillator 配置
     */
    private void computeUoAt(BarSeries series, int index, UOConfig uo) {
        int p1 = uo.getPeriodShort();
        int p2 = uo.getPeriodMedium();
        int p3 = uo.getPeriodLong();

        // 1) 计算 BP 和 TR（单根 K 线）
        buyingPressure[index] = buyingPressure(series, index);
        // Both values are written into the arrays before the sums read them, so the current bar is
        // in place when its windows are summed.
        trueRange[index] = trueRange(series, index);

        // 2) 三周期窗口求和
        double bp1 = sum(buyingPressure, index, p1);
        double tr1 = sum(trueRange, index, p1);
        // A zero true range total would divide by zero, so that period's average becomes 0.
        double avg1 = (tr1 != 0) ? (bp1 / tr1) : 0;

        double bp2 = sum(buyingPressure, index, p2);
        double tr2 = sum(trueRange, index, p2);
        double avg2 = (tr2 != 0) ? (bp2 / tr2) : 0;

        double bp3 = sum(buyingPressure, index, p3);
        double tr3 = sum(trueRange, index, p3);
        double avg3 = (tr3 != 0) ? (bp3 / tr3) : 0;

        // 3) 按权重综合计算 UO
        double uoVal = 100.0 * (4.0 * avg1 + 2.0 * avg2 + avg3) / 7.0;
        // The short period weighs 4, the medium 2 and the long 1. For example, averages of 0.6,
        // 0.5 and 0.4 give 100 * (2.4 + 1.0 + 0.4) / 7 ≈ 54.3.
        uoValues[index] = uoVal;
    }

    /**
     * 更新指标短名称
     *
     * @param uo 配置参数
     */
    public void updateShortName(UOConfig uo) {
        setDisplayName(String.format("UO(%d,%d,%d)", uo.getPeriodShort(), uo.getPeriodMedium(),
                uo.getPeriodLong()));
    }

    @Override
    public void onUpdate(BarSeries series, int index, IndicatorConfigs config) {
        UOConfig uo = config.uo;
        updateShortName(uo);

        // 初始化缓存
        double[] closes = series.getCloses();
        // Only uoValues is checked, but all three arrays are resized together so their lengths
        // stay equal.
        if (closes.length != uoValues.length) {
            buyingPressure = Arrays.copyOf(buyingPressure, closes.length);
            trueRange = Arrays.copyOf(trueRange, closes.length);
            uoValues = Arrays.copyOf(uoValues, closes.length);
        }

        // 增量计算
        for (int i = index; i < closes.length; i++) {
            computeUoAt(series, i, uo);
        }

        // 声明缓冲区
        declareBuffers();
        setPeriod(2);
    }
}
