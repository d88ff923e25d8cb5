package com.pelrivio.util;

import android.content.Context;
import android.widget.Toast;

/** Short messages of the older screens. */
public final class ClickGuard {

    private ClickGuard() {
    }

    public static void showToast(String message, Context context) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
