/*
 * Empty class whose type alone is the signal.
 */
package app.autotrade;

public class LoginEvent extends BaseEvent {

    public LoginEvent() {
    }
}
