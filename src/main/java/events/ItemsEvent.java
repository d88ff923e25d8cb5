package events;

import app.autotrade.BaseEvent;

import java.util.ArrayList;
import java.util.List;

public class ItemsEvent extends BaseEvent {

    /**
     * Event holding a list that starts as a new empty ArrayList instead of null.
     */
    private List items = new ArrayList();
}
