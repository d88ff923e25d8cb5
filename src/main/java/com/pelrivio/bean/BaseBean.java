package com.pelrivio.bean;

import java.io.Serializable;

/**
 * Envelope of the older app's REST answers: {"code": "success"|"fail", "message": ...}; the
 * beans add their result.
 */
public class BaseBean implements Serializable {

    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
