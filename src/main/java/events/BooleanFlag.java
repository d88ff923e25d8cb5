package events;

import app.autotrade.BaseEvent;

/**
 * Event wrapping one boolean, which isEnabled reads back.
 */
public class BooleanFlag extends BaseEvent {

    boolean enabled;

    public BooleanFlag(boolean enabled) {

        this.enabled = enabled;
    }

    public boolean isEnabled() {

        return this.enabled;
    }
}
