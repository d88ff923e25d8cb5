package events;

import app.autotrade.BaseEvent;

import java.util.List;

public class ListEvent extends BaseEvent {

    /**
     * The list starts as null and changes only when setItems is called.
     */
    private List items;

    public void setItems(List items) {

        this.items = items;
    }
}
