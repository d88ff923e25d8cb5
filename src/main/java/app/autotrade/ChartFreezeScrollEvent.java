package app.autotrade;

/**
 * Event carrying a frozen state that never changes after construction.
 */
public class ChartFreezeScrollEvent extends BaseEvent {
    private boolean frozen;

    public ChartFreezeScrollEvent(boolean frozen) {
        this.frozen = frozen;
    }

    public boolean getFrozen() {
        return frozen;
    }
}
