package app.autotrade;

/**
 * The open price the chart marks with a line.
 */
public class ChartOpenPriceSettingEvent extends BaseEvent {
    private final double price;

    public ChartOpenPriceSettingEvent(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
