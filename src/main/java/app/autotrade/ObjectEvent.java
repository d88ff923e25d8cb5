/*
 * Holds a single Object given to the constructor in the private payload field.
 */
package app.autotrade;

public class ObjectEvent extends BaseEvent {
    private Object payload;

    public ObjectEvent(Object items) {
        payload = items;
    }
}
