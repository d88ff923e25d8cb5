/*
 * Generic reply envelope for web calls, holding a success flag, a message code, a message text and
 * a typed payload. The fields are public and isSuccess has no setter, so it is assigned directly;
 * isLogout reads the message code.
 */
package watt.api.web;

import java.io.Serializable;

import watt.framework.common.util.ObjectFormatter;

/**
 * Web接口返回结果的封装类
 */

public class WebApiResult<T> implements Serializable {

    public boolean isSuccess;

    public String messageCode;

    public String message;

    public T result;

    public String getMessage() {
        return message;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public T getResult() {
        return result;
    }

    /**
     * Calling equals on the literal means a null messageCode gives false instead of throwing.
     */
    public boolean isLogout() {
        return "logout".equals(messageCode);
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
        return ObjectFormatter.format(this);
    }
}
