/*
 * Receives requested bar data, noting whether it came from cache or failed.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.util.List;

public interface BarDataCallback {
    void onBarData(Object client, TCBarDataParam param, List list, boolean fromCache, boolean isError);
}
