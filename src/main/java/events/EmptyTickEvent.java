package events;

import app.autotrade.BaseEvent;

/**
 * Event with no data; listeners can tell it apart only by its class.
 */
public class EmptyTickEvent extends  BaseEvent {
}
