/*
 * Stand-in for Alibaba Cloud Push's CloudPushService (com.alibaba.sdk.android.push), which no
 * registry here serves. The device id is made on this machine (a random id kept in
 * SharedPreferences). There is no push server: openNotification hands a notification that a test
 * gives it to the app's AndroidPopupActivity, as a tap on a system notification would.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class CloudPushService {
    private static final String PREFS = "alicloud-push";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Context context;
    private volatile boolean registered;

    public CloudPushService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** This device's push id: 32 hex digits, made once on this machine and kept. */
    public String getDeviceId() {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public void register(Context context, CommonCallback callback) {
        String deviceId = getDeviceId();
        registered = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceId));
        }
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Opens popupActivity with the notification's title, content and extra values, as the push
     * service does when its notification is tapped. Does nothing before register.
     */
    public boolean openNotification(Class<? extends AndroidPopupActivity> popupActivity, String title,
                                    String content, Map<String, String> extraMap) {
        if (!registered) {
            return false;
        }
        Intent intent = new Intent(context, popupActivity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("title", title)
                .putExtra("content", content);
        if (extraMap != null) {
            intent.putExtra("extraMap", new JSONObject(extraMap).toString());
        }
        context.startActivity(intent);
        return true;
    }
}
