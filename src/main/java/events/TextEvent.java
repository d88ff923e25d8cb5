package events;

import app.autotrade.BaseEvent;

/**
 * Event whose title and subtitle are set through setters that return this, so the calls can be
 * chained.
 */
public class TextEvent extends BaseEvent {

    private String title;
    private String subtitle;

    public TextEvent setTitle(String title) {

        this.title = title;

        return this;
    }

    public TextEvent setSubtitle(String subtitle) {

        this.subtitle = subtitle;

        return this;
    }
}
