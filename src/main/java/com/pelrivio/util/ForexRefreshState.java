package com.pelrivio.util;

import com.pelrivio.MainApplication;

import java.util.Map;
import java.util.TreeMap;

/**
 * Whether the older trading screens must load the account again (an order went through) or are
 * loading it now, and the fields that every symbol request carries.
 */
public final class ForexRefreshState {

    public static boolean needRefresh;
    public static boolean refreshing;

    private ForexRefreshState() {
    }

    /** The signed-in user's key (when there is one) and the time of the request. */
    public static Map<String, String> getParams() {
        Map<String, String> params = new TreeMap<>();
        String userKey = MainApplication.getInstance().getMyPrefs().userKey().get();
        if (userKey != null) {
            params.put("userKey", userKey);
        }
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }
}
