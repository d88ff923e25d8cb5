package app.autotrade;

/**
 * Event carrying a paused state that never changes after construction.
 */
public class PauseEvent extends BaseEvent {
    private boolean paused;

    public PauseEvent(boolean paused) {
        this.paused = paused;
    }

    public boolean getPaused() {
        return paused;
    }
}
