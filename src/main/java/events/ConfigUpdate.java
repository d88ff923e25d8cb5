package events;

import app.autotrade.BaseEvent;

import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.ChartDataSource;

/**
 * Event bundling a chart data source, an update reason, a bar series, a position and a visibility
 * flag. All five are set once by the constructor and are only read afterward through getters,
 * because the class has no setters.
 */
public class ConfigUpdate extends BaseEvent {

    private ChartDataSource config;
    private AppDic.UPDATE_REASON updateReason;
    private BarSeries item;
    /**
     * The position is stored as passed, with no range check, so a negative value also reaches
     * callers of getPosition.
     */
    private int position;
    private boolean visible;

    public ConfigUpdate(ChartDataSource config, AppDic.UPDATE_REASON updateReason, BarSeries item, int position, boolean visible) {

        this.config = config;
        this.updateReason = updateReason;
        this.item = item;
        this.position = position;
        this.visible = visible;
    }

    public BarSeries getItem() {

        return item;
    }

    public int getPosition() {

        return position;
    }

    public ChartDataSource getConfig() {

        return config;
    }

    public AppDic.UPDATE_REASON getUpdateReason() {

        return updateReason;
    }

    public boolean isVisible() {

        return visible;
    }
}
