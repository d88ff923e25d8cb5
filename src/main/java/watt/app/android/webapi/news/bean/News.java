/*
 * Holds one news item's id, title, content, source and timestamp, read through getters; timestamp
 * alone is also public, so code can write it directly.
 */
package watt.app.android.webapi.news.bean;

import java.io.Serializable;

/**
 * A news flash from news/newsList and news/newsDetail. timestamp is in seconds.
 */
public class News implements Serializable {
    private int flashId;
    private String title;
    private String content;
    private String source;
    public long timestamp;

    public int getFlashId() {
        return flashId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
