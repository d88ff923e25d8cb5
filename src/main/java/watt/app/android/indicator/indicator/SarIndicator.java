/*
 * Computes a parabolic stop-and-reverse level for each bar. It carries a per-bar acceleration
 * factor, extreme point and trend direction, so each bar is derived only from the bar before it.
 * onUpdate resizes all five arrays to the bar count and recomputes from the given index to the
 * end. It then registers the SAR values as a stair-step buffer whose colour resolver reads the
 * trend array. Restarting at an index above 1 needs that previous bar's state from an earlier
 * call.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.SARConfig;
import watt.app.android.utils.DecimalFormatHelper;

/**
 * <p>
 * SAR指标（抛物线转向指标 Parabolic SAR）实现
 * </p>
 *
 * <ul>
 * <li>多头趋势：SAR 点位于价格之下，向上逼近</li>
 * <li>空头趋势：SAR 点位于价格之上，向下逼近</li>
 * <li>当价格突破 SAR 点时，趋势发生反转</li>
 * </ul>
 *
 * <p>
 * 此实现增量计算每根 K 线的 SAR 值，使用 STAIRS 样式绘图。
 * </p>
 */
public class SarIndicator extends BaseIndicator {
    // —— 指标缓存
    private double[] sarValues = new double[0]; // SAR 值
    private double[] accelerationFactors = new double[0]; // 加速因子 AF
    private double[] extremePoints = new double[0]; // 极值点 EP

    // —— 趋势标记
    private boolean[] isLongTrend = new boolean[0]; // 当前趋势方向 true=多头
    private boolean[] trendReversed = new boolean[0]; // 本 Bar 是否发生趋势反转

    /**
     * 声明 SAR 样式 Buffer（STAIRS 类型）
     */
    private void declareBuffers(SARConfig sar) {
        setBuffers(new IndicatorBufferParam[] {
                new IndicatorBufferParam(sarValues,
                        IndicatorBufferParam.BufferType.STAIRS,
                        "SAR",
                        /* colorResolver = */ new IndicatorBufferParam.ColorResolver() {
                            @Override
                            public IndicatorBufferParam.COLOR resolve(double[] values, int i) {
                                if (isLongTrend[i])
                                    return IndicatorBufferParam.COLOR.LINE19;
                                else
                                    return IndicatorBufferParam.COLOR.LINE19;
                            }
                        })
        });
    }

    /**
     * 计算 index 位置的 SAR 值（增量）
     */
    private void computeSarAt(BarSeries series, int index, SARConfig config) {
        double step = config.getStep();
        double maxAf = config.getMax();
        // The reversal flag is cleared first because the array is reused across calls and the
        // later branches read it.
        trendReversed[index] = false;

        // —— 第一根 K 线：初始化
        if (index == 0) {
            // Bar 0 only seeds the AF. Its NaN SAR and EP are never read, since bar 1 builds its
            // own starting state.
            sarValues[index] = Double.NaN; // 首根不显示 SAR
            accelerationFactors[index] = step; // 初始化 AF =步长
            extremePoints[index] = Double.NaN; // EP 不可计算
            isLongTrend[index] = false; // 默认空头（无详细判断）
            return;
        }

        // —— 第二根 K 线：决定初始趋势
        boolean longTrend;
        double prevSar;
        double prevEP;
        double prevAf;
        if (index == 1) {
            // Equal closes count as a short trend.
            longTrend = closeAt(series, 1) > closeAt(series, 0);
            // 初始 SAR：多头取上一根低，空头取上一根高
            prevSar = longTrend
                    ? lowAt(series, 0)
                    : highAt(series, 0);
            // 初始 EP：多头最高价，空头最低价
            prevEP = longTrend
                    ? highAt(series, 1)
                    : lowAt(series, 1);
            prevAf = step;
        } else {
            // 若已初始化，取上一状态值
            longTrend = isLongTrend[index - 1];
            prevSar = sarValues[index - 1];
            prevAf = accelerationFactors[index - 1];
            prevEP = extremePoints[index - 1];
        }

        // 预测下一个 SAR
        double nextSar = prevSar + prevAf * (prevEP - prevSar);

        // —— 检测是否发生趋势反转
        if (longTrend) {
            // The projection moves the SAR toward the extreme point by the AF share of the gap.
            // For example, a SAR of 10, EP of 12 and AF of 0.02 give 10 + 0.02 * 2 = 10.04. In a
            // long trend, a low below that level reverses the trend.
            if (lowAt(series, index) < nextSar) {
                trendReversed[index] = true;
                longTrend = false;
                // On reversal the SAR jumps to the old extreme, the EP restarts at this bar's low
                // and the AF falls back to the step.
                nextSar = prevEP; // 反转后 SAR = 原极值
                prevEP = lowAt(series, index);
                prevAf = step; // 重置加速因子
            }
        } else {
            if (highAt(series, index) > nextSar) {
                trendReversed[index] = true;
                longTrend = true;
                nextSar = prevEP;
                prevEP = highAt(series, index);
                prevAf = step;
            }
        }

        // —— 正常更新（非反转时）
        if (!trendReversed[index]) {
            // Only a non-reversed bar is clamped and accelerated. At bar 1 the clamp uses bar 0
            // alone.
            if (longTrend) {
                // 确保新 SAR 不超过前两根低点
                double stopLow = lowAt(series, index - 1);
                if (index >= 2)
                    stopLow = Math.min(stopLow, lowAt(series, index - 2));
                // A long-trend SAR may not rise above the lower of the two previous lows.
                if (nextSar > stopLow)
                    nextSar = stopLow;

                // 若创新高，更新 EP 与加速因子
                if (highAt(series, index) > prevEP) {
                    prevEP = highAt(series, index);
                    // Each new high raises the AF by one step up to the maximum. For example, a
                    // step of 0.02 and a max of 0.2 give 0.04, 0.06 and so on, capped at 0.2.
                    prevAf = Math.min(prevAf + step, maxAf);
                }
            } else {
                // 空头趋势：确保新 SAR 不低于前两根高点
                double stopHigh = highAt(series, index - 1);
                if (index >= 2)
                    stopHigh = Math.max(stopHigh, highAt(series, index - 2));
                // This mirrors the long case: the SAR is kept at or above the higher of the two
                // previous highs.
                if (nextSar < stopHigh)
                    nextSar = stopHigh;

                // 若创新低，更新 EP 与加速因子
                if (lowAt(series, index) < prevEP) {
                    prevEP = lowAt(series, index);
                    prevAf = Math.min(prevAf + step, maxAf);
                }
            }
        }

        // 保存结果
        sarValues[index] = nextSar;
        accelerationFactors[index] = prevAf;
        extremePoints[index] = prevEP;
        isLongTrend[index] = longTrend;
    }

    /**
     * 更新指标名称
     */
    public void updateShortName(SARConfig sar) {
        setDisplayName(String.format("SAR(%s,%s)",
                DecimalFormatHelper.formatTrimmed(sar.getStep()),
                DecimalFormatHelper.formatTrimmed(sar.getMax())));
    }

    @Override
    public void onUpdate(BarSeries series, int index, IndicatorConfigs config) {
        SARConfig sar = config.sar;
        updateShortName(sar);
        int len = series.getCloses().length;
        // 扩容缓存
        if (len != sarValues.length) {
            // Arrays.copyOf keeps computed state and pads new bars with zero or false, which the
            // loop below overwrites from index onward.
            sarValues = Arrays.copyOf(sarValues, len);
            accelerationFactors = Arrays.copyOf(accelerationFactors, len);
            extremePoints = Arrays.copyOf(extremePoints, len);
            isLongTrend = Arrays.copyOf(isLongTrend, len);
            trendReversed = Arrays.copyOf(trendReversed, len);
        }
        // 逐根计算 SAR
        for (int i = index; i < len; i++) {
            computeSarAt(series, i, sar);
        }
        declareBuffers(sar);
    }
}
