package com.pelrivio.bean;

/** An answer whose result is one value as text ("true", an id, a URL). */
public class ApplicationResultBean extends BaseBean {

    private String result;

    public String getResult() {
        return result;
    }
}
