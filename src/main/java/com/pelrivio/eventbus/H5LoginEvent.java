package com.pelrivio.eventbus;

/** The user signed in or registered: the key and value the web pages receive for it. */
public class H5LoginEvent {

    private final String key;
    private final String value;

    public H5LoginEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
