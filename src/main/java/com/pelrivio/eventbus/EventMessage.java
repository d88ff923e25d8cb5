package com.pelrivio.eventbus;

/**
 * A plain message on the app's event bus (EventBus.getDefault()): a type ("FINISH" closes the
 * login screens), a code or an on/off flag.
 */
public class EventMessage {

    public String type;
    public boolean flag;
    public int code;

    public EventMessage(String type) {
        this.type = type;
    }

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(boolean flag) {
        this.flag = flag;
    }
}
