/*
 * Maps an exception to user-facing text: only IllegalArgumentException, BusinessException and
 * LoginException pass their own message through, and null or anything else gets a fixed fallback
 * string.
 */
package watt.framework.common.util;

import watt.framework.common.error.BusinessException;
import watt.framework.common.error.LoginException;

public class ErrorMessages {
    public static String getErrorMessage(Throwable e) {
        return e != null && (e instanceof IllegalArgumentException || e instanceof BusinessException || e instanceof LoginException) ? e.getMessage() : "服务器开小差";
    }
}
