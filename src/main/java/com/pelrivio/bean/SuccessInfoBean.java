/*
 * Carries a msg string, an smscontent string and an untyped EventObject through getters and
 * setters. Java serialization of an instance succeeds only when the EventObject it holds is null
 * or is itself Serializable.
 */
package com.pelrivio.bean;

import java.io.Serializable;

public class SuccessInfoBean implements Serializable {
    private String msg;
    private String smscontent;
    private Object EventObject;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSmscontent() {
        return smscontent;
    }

    public void setSmscontent(String smscontent) {
        this.smscontent = smscontent;
    }

    public Object getEventObject() {
        return EventObject;
    }

    public void setEventObject(Object eventObject) {
        EventObject = eventObject;
    }
}
