/*
 * Carries one visibility boolean, set by the constructor and returned by getVisible.
 */
package app.autotrade;

public class VisibilityEvent extends BaseEvent {

    private boolean visible;

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
