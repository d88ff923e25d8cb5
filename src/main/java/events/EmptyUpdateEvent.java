package events;

public class EmptyUpdateEvent extends BaseEvent {
}
