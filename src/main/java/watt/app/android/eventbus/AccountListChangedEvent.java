package watt.app.android.eventbus;

import app.autotrade.BaseEvent;

/**
 * A follow or trade account was changed or removed; account lists reload on it.
 */
public class AccountListChangedEvent extends BaseEvent {
}
