/*
 * Stand-in for the LiveChat in-app chat SDK (com.livechatinc.inappchat.models), which no registry
 * here serves: a message that arrived in the chat.
 */
package com.livechatinc.inappchat.models;

public class NewMessageModel {
    private final String id;
    private final String text;
    private final String authorName;
    private final long timestamp;

    public NewMessageModel(String id, String text, String authorName, long timestamp) {
        this.id = id;
        this.text = text;
        this.authorName = authorName;
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getAuthorName() {
        return authorName;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
