package events;

import app.autotrade.BaseEvent;

/**
 * Event holding a minimum and a maximum double, stored as given without checking their order.
 */
public class RangeEvent extends BaseEvent {

    private double minimum;
    private double maximum;

    public RangeEvent(double minimum, double maximum) {

        this.minimum = minimum;
        this.maximum = maximum;
    }
}
