/*
 * Broadcasts connectivity changes to registered listeners. register attaches a single lazily
 * created instance to the application context for the system connectivity action and an
 * app-specific action. On each matching broadcast it queries NetworkUtils for the current state
 * and calls onConnected or onDisconnected on every non-null listener. The listener list is static,
 * so listeners added before or after register are all notified by that one instance.
 */
package watt.framework.ui.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Iterator;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * The one instance that register and unregister both use. unregister does not clear it, so a
     * later register reuses the same object.
     */
    private static BroadcastReceiver receiver;
    private static ArrayList listeners = new ArrayList();
    /**
     * Per-instance state, but only the shared receiver is ever registered here, so in practice it
     * reflects the last broadcast seen.
     */
    private boolean connected = false;

    private static BroadcastReceiver getReceiver() {
        if (receiver == null) {
            receiver = new NetworkStateReceiver();
        }
        return receiver;
    }

    /**
     * Listeners are called on whatever thread delivers the broadcast. Adding or removing a
     * listener from inside a callback changes the list during iteration and would make the
     * iterator throw.
     */
    private void notifyListeners() {
        if (!listeners.isEmpty()) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                NetworkChangeListener next = (NetworkChangeListener) iterator.next();
                if (next != null) {
                    if (connected)
                        next.onConnected();
                    else
                        next.onDisconnected();
                }
            }
        }
    }

    public static void addListener(NetworkChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        listeners.add(listener);
    }

    public static void removeListener(NetworkChangeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Registering on the application context ties the receiver to the app's lifetime rather than
     * to a single screen. RECEIVER_NOT_EXPORTED keeps other apps from sending to it, while system
     * broadcasts still arrive.
     */
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.tiangong.yipai.CONNECTIVITY_CHANGE");
        context.getApplicationContext().registerReceiver(getReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Unregistering a receiver that is not currently registered throws IllegalArgumentException;
     * it is caught and printed, so repeated calls do not fail.
     */
    public static void unregister(Context context) {
        if (receiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(intent.getAction())
                || "com.tiangong.yipai.CONNECTIVITY_CHANGE".equalsIgnoreCase(intent.getAction())) {
            // Only Wi-Fi or cellular count as connected, following NetworkUtils, and listeners are
            // notified on every matching broadcast even when the state has not changed.
            if (!NetworkUtils.isNetworkAvailable(context))
                connected = false;
            else
                connected = true;
            notifyListeners();
        }
    }
}
