/*
 * Stand-in for Huawei HMS's RemoteMessage (com.huawei.hms.push), which no registry here serves: a
 * push message (data values as a map and as JSON text, an optional notification block).
 */
package com.huawei.hms.push;

import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {
    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    public static class Builder {
        private final String to;
        private final Map<String, String> data = new LinkedHashMap<>();
        private String messageId;
        private String messageType;
        private String collapseKey;
        private String from;
        private int ttl;
        private int urgency = PRIORITY_NORMAL;
        private Notification notification;

        public Builder(String to) {
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> values) {
            data.clear();
            data.putAll(values);
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setMessageType(String messageType) {
            this.messageType = messageType;
            return this;
        }

        public Builder setCollapseKey(String collapseKey) {
            this.collapseKey = collapseKey;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setTtl(int ttl) {
            this.ttl = ttl;
            return this;
        }

        public Builder setUrgency(int urgency) {
            this.urgency = urgency;
            return this;
        }

        public Builder setNotification(String title, String body) {
            this.notification = new Notification(title, body);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(this);
        }
    }

    private final Builder b;
    /**
     * The sent time here is when build() made this object, whereas in HMS getSentTime gives the
     * time at which the message was sent to the device.
     */
    private final long sentTime = System.currentTimeMillis();

    private RemoteMessage(Builder builder) {
        this.b = builder;
    }

    /** The data values as JSON text; "" when there are none. */
    public String getData() {
        return b.data.isEmpty() ? "" : new JSONObject(b.data).toString();
    }

    public Map<String, String> getDataOfMap() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(b.data));
    }

    public String getCollapseKey() {
        return b.collapseKey;
    }

    public String getFrom() {
        return b.from;
    }

    public String getTo() {
        return b.to;
    }

    public String getMessageId() {
        return b.messageId;
    }

    public String getMessageType() {
        return b.messageType;
    }

    public int getOriginalUrgency() {
        return b.urgency;
    }

    public int getUrgency() {
        return b.urgency;
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getTtl() {
        return b.ttl;
    }

    public Notification getNotification() {
        return b.notification;
    }
}
