package events;

import app.autotrade.BaseEvent;

/**
 * Event keeping one arbitrary payload object passed at construction.
 */
public class PayloadEvent extends BaseEvent {

    private Object payload;

    public PayloadEvent(Object payload) {

        this.payload = payload;
    }
}
