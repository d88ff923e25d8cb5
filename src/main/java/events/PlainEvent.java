package events;

/**
 * Has no fields of its own; its type alone is the signal.
 */
public class PlainEvent extends BaseEvent {
}
