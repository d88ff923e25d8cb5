package com.pelrivio.eventbus;

/** Tells the older screens which step asked for the sign-in (its intent type). */
public class IntentTypeEvent {

    public final String type;

    public IntentTypeEvent(String type) {
        this.type = type;
    }
}
