/*
 * Stand-in for the Facebook SDK's FacebookSdk (com.facebook). Central serves facebook-core, but it
 * only works once its init provider (from the merged library manifest) has run in a real app
 * process; here it throws FacebookSdkNotInitializedException from the app's first call. This plain
 * stand-in keeps the app-events switches; nothing is sent.
 */
package com.facebook;

public final class FacebookSdk {
    private static volatile boolean autoLogAppEventsEnabled;
    private static volatile boolean advertiserIdCollectionEnabled;

    private FacebookSdk() {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIdCollectionEnabled = enabled;
    }

    public static boolean getAdvertiserIDCollectionEnabled() {
        return advertiserIdCollectionEnabled;
    }
}
