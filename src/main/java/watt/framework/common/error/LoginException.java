/*
 * Checked exception for login failures, with an optional message.
 */
package watt.framework.common.error;

public class LoginException extends Exception {
    public LoginException() {}

    public LoginException(String message) {
        super(message);
    }
}
