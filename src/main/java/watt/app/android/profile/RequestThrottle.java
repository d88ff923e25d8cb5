/*
 * Keeps a timeout per key and the time it was recorded. Both maps are loaded from preferences by
 * the singleton and saved back in full on every update. isExpired is true when a key has no record
 * or its record is more than ten minutes old.
 */
package watt.app.android.profile;

import java.util.HashMap;
import java.util.Map;

import watt.app.android.preference.AppSp;

public class RequestThrottle {
    private static RequestThrottle instance;
    private Map timestamps;
    private Map timeouts;

    private RequestThrottle() {
        timestamps = AppSp.getDcSpeedUpdateTime();
        if (timestamps == null) {
            timestamps = new HashMap();
        }
        this.timeouts = AppSp.getDcSpeedResult();
        if (timeouts == null) {
            timeouts = new HashMap();
        }
    }

    public static synchronized RequestThrottle getInstance() {
        if (instance == null) {
            instance = new RequestThrottle();
        }
        return instance;
    }

    public Integer getTimeout(String url) {
        // Keys with no recorded timeout get 5000.
        return (Integer) this.timeouts.getOrDefault(url, 5000);
    }

    public boolean isExpired(String key) {
        long now = System.currentTimeMillis();
        if (!timestamps.containsKey(key)) {
            return true;
        } else {
            long last = (long) timestamps.get(key);
            // 600_000 ms is ten minutes; a record made at time t is expired at t + 600_001 but not
            // at exactly t + 600_000.
            return (now - last) > 600_000L;
        }
    }

    public void setTimeout(String key, int timeout) {
        long now = System.currentTimeMillis();
        timestamps.put(key, now);
        timeouts.put(key, timeout);
        // Both whole maps are written to preferences on each call, keeping the time and value for
        // a key in step.
        AppSp.saveDcSpeedUpdateTime(timestamps);
        AppSp.saveDcSpeedResult(timeouts);
    }
}
