package events;

import app.autotrade.BaseEvent;

/**
 * Event keeping one arbitrary object, possibly null, in a private field.
 */
public class ObjectEvent extends BaseEvent {

    private Object data;

    public ObjectEvent(Object data) {
        this.data = data;
    }
}
