package events;

import app.autotrade.BaseEvent;

/**
 * Event wrapping one boolean, set at construction and read back through isEnabled.
 */
public class ToggleEvent extends BaseEvent {

    private boolean enabled;

    public ToggleEvent(boolean enabled) {

        this.enabled = enabled;
    }

    public boolean isEnabled() {

        return this.enabled;
    }
}
