package com.pelrivio.eventbus;

/** A withdrawal finished: the withdrawal screens close (finish true). */
public class ExtractEvent {

    private final boolean finish;

    public ExtractEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
