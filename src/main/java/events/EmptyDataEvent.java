package events;

public class EmptyDataEvent extends  BaseEvent {
}
