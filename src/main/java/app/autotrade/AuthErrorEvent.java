package app.autotrade;

/**
 * Both fields start null. Each setter returns this so that calls can be chained.
 */
public class AuthErrorEvent extends BaseEvent {
    private String message;
    private String code;

    public AuthErrorEvent setMessage(String value) {
        message = value;
        return this;
    }

    public AuthErrorEvent setCode(String value) {
        code = value;
        return this;
    }
}
