/*
 * Holds a page name and a params map, put together by the nested builder; build hands the
 * builder's own map to the event, so two events built from one builder share the same map.
 */
package tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * A page event with its params, built by TrackEventBuilder and sent by AnalyticsUtils.reportEvent.
 */
public class TrackEvent {
    private final String page;
    private final Map<String, Object> params;

    private TrackEvent(String page, Map<String, Object> params) {
        this.page = page;
        this.params = params;
    }

    public String getPage() {
        return page;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public static class TrackEventBuilder {
        private String page;
        private Map<String, Object> params = new HashMap<>();

        public TrackEventBuilder setPage(String page) {
            this.page = page;
            return this;
        }

        /**
         * Writes the same field as setPage, so whichever of the two is called last decides the
         * page.
         */
        public TrackEventBuilder setEventName(String eventName) {
            this.page = eventName;
            return this;
        }

        /**
         * Replaces the default empty HashMap; passing null leaves the event's params null.
         */
        public TrackEventBuilder setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public TrackEvent build() {
            return new TrackEvent(page, params);
        }
    }
}
