package com.pelrivio.net.params;

import com.pelrivio.util.MyPrefs;

import java.util.Map;
import java.util.TreeMap;

/** The fields of an {@link com.pelrivio.network.ApiClient} request: the signed-in user's key and the given ones. */
public final class RequestParams {

    private RequestParams() {
    }

    public static Map<String, String> build(MyPrefs prefs) {
        return build(prefs, new TreeMap<>());
    }

    public static Map<String, String> build(MyPrefs prefs, Map<String, String> params) {
        Map<String, String> all = new TreeMap<>(params);
        String userKey = prefs.userKey().get();
        if (userKey != null) {
            all.put("userKey", userKey);
        }
        return all;
    }
}
