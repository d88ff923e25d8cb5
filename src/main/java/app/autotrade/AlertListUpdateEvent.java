package app.autotrade;

/**
 * Posted after a cloud alert was added or changed; alert lists reload on it.
 */
public class AlertListUpdateEvent extends BaseEvent {
}
