package events;

import app.autotrade.BaseEvent;

/**
 * Event exposing a boxed Boolean in a public field, which may be null.
 */
public class BooleanValue extends BaseEvent {

    public Boolean value;

    public BooleanValue(Boolean value) {

        this.value = value;
    }
}
