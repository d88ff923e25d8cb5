package app.autotrade;

/**
 * Common parent of the event-bus messages. It carries nothing itself; each event's type and
 * fields are its message.
 */
public abstract class BaseEvent {
}
