package events;

import app.autotrade.BaseEvent;

/**
 * Event pairing a boolean flag with a text string; both are set in the constructor and exposed
 * through getters.
 */
public class TextFlagEvent extends BaseEvent {

    private boolean flag;
    private String text;

    public TextFlagEvent(boolean flag, String text) {

        this.flag = flag;
        this.text = text;
    }

    public String getText() {

        return text;
    }

    public boolean isFlag() {

        return this.flag;
    }
}
