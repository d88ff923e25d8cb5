/*
 * Holds one web API response: a success flag, a message code and text, and a typed payload.
 * Serialization works only when the payload's runtime type is itself serializable.
 */
package watt.app.android.webapi;

import java.io.Serializable;

import watt.framework.common.util.GsonUtil;

public class WebApiResult<T> implements Serializable {

    public boolean isSuccess;
    public String messageCode;
    public String message;
    public T result;

    public String getMessage() {
        return this.message;
    }

    public String getMessageCode() {
        return this.messageCode;
    }

    public T getResult() {
        return this.result;
    }

    public boolean isLogout() {
        // Comparing from the constant returns false instead of throwing when messageCode is null.
        return "logout".equals(this.messageCode);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Renders the whole result, payload included, as pretty JSON through GsonUtil.
        return GsonUtil.toPrettyJson(this);
    }
}
