package events;

import app.autotrade.BaseEvent;

/**
 * Final and empty; its type alone is the signal.
 */
public final class EmptyRefreshEvent extends BaseEvent {
// no fields or methods
}
