package app.autotrade;

/**
 * Turns the chart's trade (order placing) mode on or off.
 */
public class ChartTradeModeEvent extends BaseEvent {
    private final boolean enabled;

    public ChartTradeModeEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
