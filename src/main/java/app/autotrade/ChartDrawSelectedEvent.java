package app.autotrade;

/**
 * Whether a drawing on the chart is selected.
 */
public class ChartDrawSelectedEvent extends BaseEvent {
    public boolean selected;

    public ChartDrawSelectedEvent(boolean selected) {
        this.selected = selected;
    }
}
