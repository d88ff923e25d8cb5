package events;

import app.autotrade.BaseEvent;

/**
 * Event wrapping one boolean, set at construction and read through isActive.
 */
public class SwitchEvent extends BaseEvent {

    boolean active;

    public SwitchEvent(boolean active) {

        this.active = active;
    }

    public boolean isActive() {

        return active;
    }
}
