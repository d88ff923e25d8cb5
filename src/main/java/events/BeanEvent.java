package events;

import app.autotrade.BaseEvent;

import watt.app.android.bean.BarSeries;

/**
 * Event that wraps a single bar series and returns it through getItem.
 */
public class BeanEvent extends BaseEvent {

    private BarSeries item;

    public BeanEvent(BarSeries item) {

        this.item = item;
    }

    public BarSeries getItem() {

        return item;
    }
}
