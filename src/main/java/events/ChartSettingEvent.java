package events;

import app.autotrade.BaseEvent;

/**
 * A chart setting changed. refreshIndicators: the periods or indicators changed, so the chart
 * reloads them; yAxisChanged: only the space of the price axis changed.
 */
public class ChartSettingEvent extends BaseEvent {
    public final boolean refreshIndicators;
    public final boolean yAxisChanged;

    public ChartSettingEvent(boolean refreshIndicators, boolean yAxisChanged) {
        this.refreshIndicators = refreshIndicators;
        this.yAxisChanged = yAxisChanged;
    }

    public boolean isPeriodChanged() {
        return refreshIndicators;
    }

    public boolean isYAxisSpaceChanged() {
        return yAxisChanged;
    }
}
