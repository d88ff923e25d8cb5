package com.pelrivio.eventbus;

/** An action for the quote list; action 1 asks it to refresh. */
public class ActionEvent {

    public final int action;

    public ActionEvent(int action) {
        this.action = action;
    }
}
