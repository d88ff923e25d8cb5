package com.pelrivio.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.pelrivio.forexproduct.listener.ConfirmListener;
import com.pelrivio.fragment.TipsDialog;

/** Short messages of the older screens. */
public final class ClickGuard {

    private static final long MIN_INTERVAL_MS = 800;
    private static long lastClickTime;

    private ClickGuard() {
    }

    /** True for a tap that follows the one before within 800 ms (it is then ignored). */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL_MS;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /** Lets the next tap through. */
    public static synchronized void reset() {
        lastClickTime = 0;
    }

    public static void showToast(String message, Context context) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Asks to confirm message in the older app's tips dialog; confirming calls listener. */
    public static void showConfirm(String message, Activity activity, ConfirmListener listener) {
        TipsDialog dialog = new TipsDialog();
        Bundle args = new Bundle();
        args.putString("title", message);
        dialog.setArguments(args);
        dialog.callback = listener;
        dialog.show(activity.getFragmentManager(), "confirm");
    }
}
