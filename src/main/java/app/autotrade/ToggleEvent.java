/*
 * Carries one boolean enabled state, fixed at construction and read through getEnabled.
 */
package app.autotrade;

public class ToggleEvent extends BaseEvent {
    boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
