/*
 * Carries one boolean, set by the constructor and returned by getFlag.
 */
package app.autotrade;

public class FlagEvent extends BaseEvent {
    private boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
