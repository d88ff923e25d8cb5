package events;

import app.autotrade.BaseEvent;

/**
 * Posted sticky when the automatic login at start has finished.
 */
public class AutoLoginFinishedEvent extends BaseEvent {
}
