package com.pelrivio.bean;

/** One paragraph of the user agreement. */
public class ProtocolBean {

    private final String content;

    public ProtocolBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
