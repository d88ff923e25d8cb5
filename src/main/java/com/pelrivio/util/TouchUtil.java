/*
 * Compares the event's raw screen coordinates with the view's bounds on screen, so the check works
 * no matter which view received the event.
 */
package com.pelrivio.util;

import android.view.MotionEvent;
import android.view.View;

/** Whether a touch falls inside a view on screen. */
public final class TouchUtil {

    private TouchUtil() {
    }

    public static boolean isTouchInView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Both edges count as inside, so a touch exactly on the right or bottom edge returns true.
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
