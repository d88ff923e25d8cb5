package com.pelrivio.eventbus;

/** A deposit failed and the user gave up: the deposit screens close. */
public class RecharageFailEvent {

    private final boolean finish;

    public RecharageFailEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
