/*
 * Bundles one chart update: the chart data source, the update reason, the bar data, an int
 * position and an active flag. All five are set once by the constructor and each has a matching
 * getter, so the object does not change after it is built.
 */
package app.autotrade;

import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarData;
import watt.app.android.indicator.ChartDataSource;

public class IndicatorEvent extends BaseEvent {
    private ChartDataSource source;
    private AppDic.UPDATE_REASON reason;
    private BarData info;
    private int position;
    private boolean active;

    /**
     * Arguments are stored as given with no null or range check, so position may be any int,
     * negative included, and the references may be null.
     */
    public IndicatorEvent(ChartDataSource source,
                          AppDic.UPDATE_REASON reason,
                          BarData info,
                          int position,
                          boolean active) {
        this.source = source;
        this.reason = reason;
        this.info = info;
        this.position = position;
        this.active = active;
    }

    public BarData getInfo() {
        return info;
    }

    public int getPosition() {
        return position;
    }

    public ChartDataSource getSource() {
        return source;
    }

    public AppDic.UPDATE_REASON getReason() {
        return reason;
    }

    public boolean getActive() {
        return active;
    }

}
