/*
 * Holds a raw List that setItems replaces and getItems reads.
 */
package app.autotrade;

import java.util.ArrayList;
import java.util.List;

public class ListEvent extends BaseEvent {
    private List items;

    public ListEvent() {}

    /**
     * Creates an empty ArrayList when items is null, so callers never get null, even after
     * setItems(null).
     */
    public List getItems() {
        if (items == null)
            items = new ArrayList();

        return items;
    }

    public void setItems(List values) {
        items = values;
    }
}
