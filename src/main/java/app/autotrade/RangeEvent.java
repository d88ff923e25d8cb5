/*
 * Stores a minimum and maximum as given; nothing checks that min is not above max.
 */
package app.autotrade;

public class RangeEvent extends BaseEvent {
    private double minValue;
    private double maxValue;

    public RangeEvent(double min, double max) {
        minValue = min;
        maxValue = max;
    }
}
