/*
 * Stand-in for Umeng's MobclickAgent (com.umeng.analytics); see UMConfigure for why. It counts
 * events and page sessions in memory after UMConfigure.init; nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static volatile PageMode pageMode = PageMode.AUTO;
    private static final Map<String, AtomicInteger> eventCounts = new ConcurrentHashMap<>();
    private static final AtomicInteger resumed = new AtomicInteger();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        if (UMConfigure.isInit() && eventId != null) {
            eventCounts.computeIfAbsent(eventId, k -> new AtomicInteger()).incrementAndGet();
        }
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        onEvent(context, eventId);
    }

    public static int getEventCount(String eventId) {
        AtomicInteger n = eventCounts.get(eventId);
        return n == null ? 0 : n.get();
    }

    public static void onResume(Context context) {
        resumed.incrementAndGet();
    }

    public static void onPause(Context context) {
        resumed.updateAndGet(n -> Math.max(0, n - 1));
    }

    public static void reportError(Context context, String error) {
        onEvent(context, "__error");
    }

    public static void onKillProcess(Context context) {
        resumed.set(0);
    }
}
