/*
 * Stand-in for the TikTok Business SDK (com.tiktok.TikTokBusinessSdk), which no registry here
 * serves. The TikTok servers can't be reached: initializeSdk checks the configuration and
 * succeeds when the access token and both app ids are set; tracking starts at once unless auto
 * start is disabled (then at startTrack). Tracked events queue in memory; flush moves them to the
 * sent list (getSentEvents), which is where they would go over the network.
 */
package com.tiktok;

import android.app.Application;

import com.tiktok.appevents.base.TTBaseEvent;

import java.util.ArrayList;
import java.util.List;

public class TikTokBusinessSdk {
    public interface TTInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static class TTConfig {
        final Application application;
        final String accessToken;
        String appId;
        String ttAppId;
        boolean autoStart = true;
        boolean autoIapTrack = true;
        boolean enhancedDataPostback = true;
        boolean advertiserIdCollection = true;

        public TTConfig(Application application, String accessToken) {
            this.application = application;
            this.accessToken = accessToken;
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }

        public TTConfig disableAutoIapTrack() {
            autoIapTrack = false;
            return this;
        }

        public TTConfig disableAutoEnhancedDataPostbackEvent() {
            enhancedDataPostback = false;
            return this;
        }

        public TTConfig disableAutoStart() {
            autoStart = false;
            return this;
        }

        public TTConfig disableAdvertiserIDCollection() {
            advertiserIdCollection = false;
            return this;
        }
    }

    private static volatile boolean initialized;
    private static volatile boolean activated;
    private static volatile boolean networkSwitch = true;
    private static final List<TTBaseEvent> queue = new ArrayList<>();
    private static final List<TTBaseEvent> sent = new ArrayList<>();

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static synchronized void initializeSdk(TTConfig config, TTInitCallback callback) {
        if (config == null || config.application == null || blank(config.accessToken)
                || blank(config.appId) || blank(config.ttAppId)) {
            if (callback != null) {
                callback.fail(1, "access token, app id and TikTok app id are required");
            }
            return;
        }
        initialized = true;
        activated = config.autoStart;
        if (callback != null) {
            callback.success();
        }
    }

    public static synchronized void startTrack() {
        if (initialized) {
            activated = true;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The remote configuration is the local one here, so it is there once the SDK is initialised. */
    public static boolean isGlobalConfigFetched() {
        return initialized;
    }

    public static boolean isSystemActivated() {
        return activated;
    }

    public static boolean getNetworkSwitch() {
        return networkSwitch;
    }

    public static void setNetworkSwitch(boolean on) {
        networkSwitch = on;
    }

    public static synchronized void trackTTEvent(TTBaseEvent event) {
        if (!initialized) {
            throw new IllegalStateException("TikTokBusinessSdk is not initialized");
        }
        queue.add(event);
    }

    public static synchronized void flush() {
        if (initialized && activated && networkSwitch) {
            sent.addAll(queue);
            queue.clear();
        }
    }

    public static synchronized List<TTBaseEvent> getSentEvents() {
        return new ArrayList<>(sent);
    }
}
