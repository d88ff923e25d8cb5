/*
 * Pairs a success flag with a message string, both fixed by the constructor. The message is stored
 * unchecked, so it may be null.
 */
package app.autotrade;

public class ResultEvent extends BaseEvent {
    private String message;
    private boolean success;

    public ResultEvent(boolean success, String value) {
        this.success = success;
        message = value;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

}
