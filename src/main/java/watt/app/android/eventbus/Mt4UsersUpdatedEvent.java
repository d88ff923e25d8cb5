package watt.app.android.eventbus;

import app.autotrade.BaseEvent;

/**
 * The user's MT4 accounts were updated on the server; account lists reload on it.
 */
public class Mt4UsersUpdatedEvent extends BaseEvent {
}
