package events;

import app.autotrade.BaseEvent;

/**
 * Event wrapping one boolean, set at construction and read through isFlag.
 */
public class FlagEvent extends BaseEvent {

    private boolean flag;

    public FlagEvent(boolean flag) {

        this.flag = flag;
    }

    public boolean isFlag() {

        return this.flag;
    }
}
