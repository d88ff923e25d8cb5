package com.pelrivio.bean;

/** The answer to opening a forex account: the new account's MT4 id (0 or less: failed). */
public class OpenForexBean extends BaseBean {

    private int result;

    public int getResult() {
        return result;
    }
}
