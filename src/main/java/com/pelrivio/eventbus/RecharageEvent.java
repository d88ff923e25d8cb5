package com.pelrivio.eventbus;

/** A deposit finished: the deposit screens close (finish true). */
public class RecharageEvent {

    private final boolean finish;

    public RecharageEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
