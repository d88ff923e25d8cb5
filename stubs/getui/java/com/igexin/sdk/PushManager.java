/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which no registry here serves.
 * The client id is made on this machine and kept in SharedPreferences. There is no push server:
 * deliverPayload hands a pass-through message that a test gives it to the app's receivers, as a
 * broadcast with action "com.igexin.sdk.action.<package>" and the extras the receiver reads
 * (action 10001 with payload/taskid/messageid; action 10002 with clientid after initialize).
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PushManager {
    public static final int ACTION_GET_MSG_DATA = 10001;
    public static final int ACTION_GET_CLIENTID = 10002;
    private static final String PREFS = "getui-push";

    private static final PushManager INSTANCE = new PushManager();

    private volatile boolean initialized;
    private volatile boolean pushOn;
    private final List<String> feedback = Collections.synchronizedList(new ArrayList<>());

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
        pushOn = true;
        Intent intent = broadcast(context);
        intent.putExtra("action", ACTION_GET_CLIENTID);
        intent.putExtra("clientid", getClientid(context));
        context.sendBroadcast(intent);
    }

    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", id).apply();
        }
        return id;
    }

    public void stopService(Context context) {
        pushOn = false;
    }

    public void turnOnPush(Context context) {
        if (initialized) {
            pushOn = true;
        }
    }

    public boolean isPushTurnedOn(Context context) {
        return initialized && pushOn;
    }

    /** Records the app's receipt for a message; false for a message with no task or message id. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (!initialized || taskId == null || taskId.isEmpty() || messageId == null || messageId.isEmpty()) {
            return false;
        }
        feedback.add(taskId + ":" + messageId + ":" + actionId);
        return true;
    }

    public List<String> getFeedback() {
        return new ArrayList<>(feedback);
    }

    /** Hands a pass-through message to the app's receivers; nothing is delivered while push is off. */
    public boolean deliverPayload(Context context, String taskId, String messageId, byte[] payload) {
        if (!isPushTurnedOn(context)) {
            return false;
        }
        Intent intent = broadcast(context);
        intent.putExtra("action", ACTION_GET_MSG_DATA);
        intent.putExtra("taskid", taskId);
        intent.putExtra("messageid", messageId);
        intent.putExtra("payload", payload);
        context.sendBroadcast(intent);
        return true;
    }

    private static Intent broadcast(Context context) {
        Intent intent = new Intent("com.igexin.sdk.action." + context.getPackageName());
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
