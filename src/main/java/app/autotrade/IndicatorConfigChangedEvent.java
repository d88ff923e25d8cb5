/*
 * Carries one IndicatorConfigs, held as given; unlike most events here, it extends no BaseEvent.
 */
package app.autotrade;

import watt.app.android.indicator.IndicatorConfigs;

public class IndicatorConfigChangedEvent {
    IndicatorConfigs configs;

    public IndicatorConfigChangedEvent(IndicatorConfigs configs) {
        this.configs = configs;
    }

    public IndicatorConfigs getConfigs() {
        return configs;
    }
}
