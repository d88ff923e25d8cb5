/*
 * Checked exception for business errors, with an optional message.
 */
package watt.framework.common.error;

public class BusinessException extends Exception{
    public BusinessException() {}

    public BusinessException(String message) {
        super(message);
    }
}
