/*
 * Carries one boolean, fixed at construction and read through getActive.
 */
package app.autotrade;

public class ActiveEvent extends BaseEvent {
    boolean active;

    public ActiveEvent(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }
}
