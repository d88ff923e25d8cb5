/*
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer). Central serves af-android-sdk,
 * but every 6.x build there needs classes of vendor referrer libraries that no registry here serves
 * (com.miui.referrer, com.appsflyer.lvl) and fails with NoClassDefFoundError on start. This plain
 * stand-in keeps the dev key and the started state, makes the AppsFlyer id on this machine
 * (millis-random, kept in SharedPreferences) and keeps logged events in memory once started.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final String PREFS = "appsflyer-data";

    private volatile String devKey;
    private volatile boolean started;
    private volatile boolean debugLog;
    private final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<>());

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        return this;
    }

    /** Starts tracking; ignored before init gives a dev key. */
    public void start(Context context) {
        if (devKey != null && !devKey.isEmpty()) {
            started = true;
            getAppsFlyerUID(context);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    /** Records the event once the SDK has started; before that the event is dropped. */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (!started) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("name", eventName);
        event.put("values", eventValues == null ? new HashMap<>() : new HashMap<>(eventValues));
        events.add(event);
    }

    public List<Map<String, Object>> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
