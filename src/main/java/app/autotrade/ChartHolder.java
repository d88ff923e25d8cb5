package app.autotrade;

import watt.app.android.indicator.IndicatorConfigs;

/**
 * Plain wrapper around IndicatorConfigs. It does not extend BaseEvent.
 */
public class ChartHolder {
    IndicatorConfigs chart;

    public ChartHolder(IndicatorConfigs chart) {
        this.chart = chart;
    }

    public IndicatorConfigs getChart() {
        return chart;
    }
}
