package com.pelrivio.eventbus;

/** Account data changed: screens that show it load it again. */
public class RefreshEvent {

    private final boolean finish;

    public RefreshEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
