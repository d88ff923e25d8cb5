package com.pelrivio.eventbus;

/**
 * A coded message on the app's event bus between the older screens and their quote service:
 * 1007 subscribe quotes (data: the symbols), 1004 connected, 1014 network up or down (data: the
 * flag), and the quotes that come back (data: the QuoteData list).
 */
public class QuoteServiceMessage {

    private final int code;
    private final Object data;

    public QuoteServiceMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
