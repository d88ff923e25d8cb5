/*
 * Carries no data; constructing it is all that is needed.
 */
package app.autotrade;

public class KLinePeriodUpdateEvent extends BaseEvent {

    public KLinePeriodUpdateEvent() {
    }
}
