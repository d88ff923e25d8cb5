/*
 * Holds a raw List that setEntries replaces; it stays null until set.
 */
package app.autotrade;

import java.util.List;

public class OptionalListChangedEvent extends BaseEvent {
    private List entries;

    public void setEntries(List value) {
        entries = value;
    }
}
