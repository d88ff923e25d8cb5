package events;

import java.util.Map;

import app.autotrade.BaseEvent;

/**
 * A push notice the user opened: its title, text and extra data (may be null).
 */
public class PushMessageReceivedEvent extends BaseEvent {
    private final String title;
    private final String content;
    private final Map extras;

    public PushMessageReceivedEvent(String title, String content, Map extras) {
        this.title = title;
        this.content = content;
        this.extras = extras;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Map getExtras() {
        return extras;
    }
}
