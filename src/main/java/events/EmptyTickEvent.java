package events;

public class EmptyTickEvent extends  BaseEvent {
}
