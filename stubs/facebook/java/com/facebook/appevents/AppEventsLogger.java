/*
 * Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents); see FacebookSdk. The
 * anonymous device id is made on this machine ("XZ" + a random UUID, kept in SharedPreferences);
 * activateApp records that the app was activated. Nothing is sent.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AppEventsLogger {
    private static final String PREFS = "com.facebook.sdk.appEventPreferences";
    private static final String KEY_GUID = "anonymousAppDeviceGUID";
    private static volatile boolean activated;

    public static void activateApp(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("application must not be null");
        }
        activated = true;
    }

    public static boolean isActivated() {
        return activated;
    }

    public static String getAnonymousAppDeviceGUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String guid = sp.getString(KEY_GUID, null);
        if (guid == null) {
            guid = "XZ" + UUID.randomUUID();
            sp.edit().putString(KEY_GUID, guid).apply();
        }
        return guid;
    }
}
