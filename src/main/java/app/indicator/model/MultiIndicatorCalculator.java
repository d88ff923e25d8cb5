package app.indicator.model;

import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;

/**
 * Computes an array of signals for one series, period and settings.
 */
public interface MultiIndicatorCalculator {
    /**
     * 计算指标信号
     * @param barSeries 当前时间序列
     * @param period 当前周期
     * @param setting 指标设置
     * @return 指标信号
     */
    IndicatorSignal[] calculate(BarSeries barSeries, int period, IndicatorConfigs setting);
}
