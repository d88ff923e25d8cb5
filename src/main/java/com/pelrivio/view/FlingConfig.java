package com.pelrivio.view;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/** Fling limits of the chart views, and the velocity tracker's handling of a lifted finger. */
final class FlingConfig {

    private FlingConfig() {
    }

    @SuppressWarnings("deprecation")
    static int getMaxVelocity() {
        return ViewConfiguration.getMaximumFlingVelocity();
    }

    @SuppressWarnings("deprecation")
    static int getMinVelocity() {
        return ViewConfiguration.getMinimumFlingVelocity();
    }

    /**
     * When one of several fingers lifts, drops the tracked velocity if another finger moves the
     * opposite way (as GestureDetector does), so a pinch does not end in a fling.
     */
    static void handlePointerUp(MotionEvent event, VelocityTracker tracker) {
        if (tracker == null) {
            return;
        }
        tracker.computeCurrentVelocity(1000, getMaxVelocity());
        int upIndex = event.getActionIndex();
        int upId = event.getPointerId(upIndex);
        float x1 = tracker.getXVelocity(upId);
        float y1 = tracker.getYVelocity(upId);
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == upIndex) {
                continue;
            }
            int id = event.getPointerId(i);
            float dot = x1 * tracker.getXVelocity(id) + y1 * tracker.getYVelocity(id);
            if (dot < 0) {
                tracker.clear();
                break;
            }
        }
    }
}
