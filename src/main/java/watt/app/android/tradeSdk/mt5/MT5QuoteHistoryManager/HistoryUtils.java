/*
 * Static helpers: a null-safe non-empty test for lists, and a seconds timestamp moved back one day
 * but floored at zero, so 90000 gives 3600 and 86400 gives 0.
 */
package watt.app.android.tradeSdk.mt5.MT5QuoteHistoryManager;

import java.util.List;

abstract class HistoryUtils {
    static boolean isNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }

    static long minusOneDay(long timestamp) {
        if (timestamp <= 86400) return 0;
        return timestamp - 86400L;
    }
}
