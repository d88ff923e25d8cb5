/*
 * Exposes a public Boolean, so unlike a primitive flag it can also hold null.
 */
package app.autotrade;

public class OptionalFlagEvent extends BaseEvent {
    public Boolean value;

    public OptionalFlagEvent(Boolean value) {
        this.value = value;
    }
}
