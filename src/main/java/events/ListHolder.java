package events;

import app.autotrade.BaseEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Event holding a list that is created lazily: getItems replaces a missing list with a new empty
 * one.
 */
public class ListHolder extends BaseEvent {

    private List items;

    public List getItems() {

        // After setItems(null), the next getItems call returns a fresh empty list instead of null.
        if (items == null) {
            items = new ArrayList();
        }

        return this.items;
    }

    public void setItems(List items) {

        this.items = items;
    }
}
