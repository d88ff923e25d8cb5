/*
 * Final and field-free, so it cannot be subclassed and only its type carries meaning.
 */
package app.autotrade;

public final class ShutdownEvent extends BaseEvent {
    public ShutdownEvent() {
    }
}
