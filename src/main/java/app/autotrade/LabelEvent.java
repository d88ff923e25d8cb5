package app.autotrade;

/**
 * Both labels start null. Each setter returns this so that calls can be chained.
 */
public class LabelEvent extends BaseEvent {
    private String title;
    private String subtitle;

    public LabelEvent setTitle(String value) {
        title = value;
        return this;
    }

    public LabelEvent setSubtitle(String value) {
        subtitle = value;
        return this;
    }
}
