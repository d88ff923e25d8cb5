package events;

/**
 * Has no fields of its own; its type alone is the signal.
 */
public class EmptyStateEvent extends BaseEvent {
}
