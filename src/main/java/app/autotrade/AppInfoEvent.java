package app.autotrade;

import watt.app.android.bean.BarData;

/**
 * Event carrying one BarData, set at construction and never replaced.
 */
public class AppInfoEvent extends BaseEvent {
    private BarData info;

    public AppInfoEvent(BarData info) {
        this.info = info;
    }

    public BarData getInfo() {
        return info;
    }
}
