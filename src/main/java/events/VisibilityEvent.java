package events;

import app.autotrade.BaseEvent;

/**
 * Event wrapping a single visibility boolean, fixed at construction and read through isVisible.
 */
public class VisibilityEvent extends BaseEvent {

    private boolean visible;

    public VisibilityEvent(boolean visible) {

        this.visible = visible;
    }

    public boolean isVisible() {

        return visible;
    }
}
