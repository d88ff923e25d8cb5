package dcprobe;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import watt.app.android.webapi.mt4.bean.WsDcBean;

/**
 * Health of the trading gateway entry points (DCs), measured by probes: a failed probe marks a DC
 * unhealthy, a successful one records its connect time and link figures. Logins try the DCs in
 * health order; results older than REFRESH_MILLIS ask for a new probe.
 */
public class DcHealthTracker {

    static final long REFRESH_MILLIS = 10 * 60 * 1000L;

    static class Health {
        boolean failed;
        long connectMillis, sendDelay, sendRate, receiveDelay, receiveRate;
        long at = System.currentTimeMillis();

        /** Lower is better: failed DCs last, then by connect time plus round trip. */
        long score() {
            return failed ? Long.MAX_VALUE : connectMillis + sendDelay + receiveDelay;
        }
    }

    private static final Map<String, Health> records = new ConcurrentHashMap<>();

    private static String key(Object dc) {
        return ((WsDcBean.DcBean) dc).getUrl();
    }

    public static void markFailed(WsDcBean.DcBean dc) {
        Health h = new Health();
        h.failed = true;
        records.put(key(dc), h);
    }

    public static void recordSuccess(WsDcBean.DcBean dc, long connectMillis, long sendDelay, long sendRate, long receiveDelay, long receiveRate) {
        Health h = new Health();
        h.connectMillis = connectMillis;
        h.sendDelay = sendDelay;
        h.sendRate = sendRate;
        h.receiveDelay = receiveDelay;
        h.receiveRate = receiveRate;
        records.put(key(dc), h);
    }

    /** True when at least one of the DCs has been probed. */
    public static boolean hasRecords(List dcs) {
        for (Object dc : dcs) {
            if (records.containsKey(key(dc))) {
                return true;
            }
        }
        return false;
    }

    /** True when a DC was never probed or its result is older than REFRESH_MILLIS. */
    public static boolean needsRefresh(List dcs) {
        long now = System.currentTimeMillis();
        for (Object dc : dcs) {
            Health h = records.get(key(dc));
            if (h == null || now - h.at > REFRESH_MILLIS) {
                return true;
            }
        }
        return false;
    }

    /** A copy of dcs, healthiest first; DCs without a result keep their order after the measured ones. */
    public static List sortByHealth(List dcs) {
        List sorted = new ArrayList(dcs);
        sorted.sort(Comparator.comparingLong(dc -> {
            Health h = records.get(key(dc));
            return h == null ? Long.MAX_VALUE - 1 : h.score();
        }));
        return sorted;
    }
}
