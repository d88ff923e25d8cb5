package events;

import watt.app.android.indicator.IndicatorSettings;

/**
 * Plain holder that keeps one indicator settings object and returns it unchanged.
 */
public class IndicatorHolder {

    IndicatorSettings indicator;

    public IndicatorHolder(IndicatorSettings indicator) {

        this.indicator = indicator;
    }

    public IndicatorSettings getIndicator() {

        return indicator;
    }
}
