/*
 * Stand-in for the TikTok Business SDK's TTBaseEvent (com.tiktok.appevents.base), which no
 * registry here serves: an app event (name, properties, event id).
 */
package com.tiktok.appevents.base;

import org.json.JSONObject;

public class TTBaseEvent {
    private final String eventName;
    private final JSONObject properties;
    private final String eventId;

    public TTBaseEvent(String eventName, JSONObject properties, String eventId) {
        this.eventName = eventName;
        this.properties = properties == null ? new JSONObject() : properties;
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public String getEventId() {
        return eventId;
    }
}
