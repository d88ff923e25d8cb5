/*
 * Holds one URLString value, settable and readable; nothing here checks its format.
 */
package com.pelrivio.bean;

public class OpenNewWebViewBean {
    private String URLString;

    public String getURLString() {
        return URLString;
    }

    public void setURLString(String URLString) {
        this.URLString = URLString;
    }

}
