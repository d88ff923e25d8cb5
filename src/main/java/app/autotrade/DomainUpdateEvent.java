/*
 * Field-free class built by a no-argument constructor; its type is the whole message.
 */
package app.autotrade;

public class DomainUpdateEvent extends BaseEvent {

    public DomainUpdateEvent() {
    }
}
