/*
 * Reports whether a touch lies outside every given view's bounds, measured in window coordinates.
 */
package watt.app.android.utils;

import android.view.MotionEvent;
import android.view.View;

public class TouchOutsideChecker {

    public static boolean isTouchOutside(MotionEvent ev, View... views) {
        boolean isOutside = true;
        for (View view : views) {
            if (view != null) {
                int[] location = {0, 0};

                view.getLocationInWindow(location);

                int left = location[0];
                int top = location[1];

                int bottom = top + view.getHeight();
                int right = left + view.getWidth();
                // The bounds are exclusive, so a touch exactly on an edge counts as outside. Null
                // views are skipped, and passing no views yields true.
                if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                    // 点击在视图内，则return false
                    isOutside = false;
                    break;
                }
            }
        }
        return isOutside;
    }

}
