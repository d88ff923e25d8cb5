package com.pelrivio.eventbus;

/** The outcome of an account change ("success"), for the screens that show the account. */
public class ResultEvent {

    private final String result;

    public ResultEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
