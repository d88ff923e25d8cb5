package watt.app.android.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view effects for rejected input.
 */
public class ViewHelper {

    /**
     * Shakes the view sideways to show that the value picked in it was refused.
     */
    public static void shake(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 12, -12, 8, -8, 4, -4, 0);
        animator.setDuration(400);
        animator.start();
    }
}
