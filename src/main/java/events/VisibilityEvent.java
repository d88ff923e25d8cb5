package events;

import app.autotrade.BaseEvent;

public class VisibilityEvent extends BaseEvent {

    private boolean dataValue;

    public VisibilityEvent(boolean dataValue) {

        this.dataValue = dataValue;
    }

    /**
     * Returns the value given at construction, unchanged.
     */
    public boolean isVisible() {

        return dataValue;
    }
}
