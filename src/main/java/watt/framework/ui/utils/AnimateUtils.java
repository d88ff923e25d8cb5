package watt.framework.ui.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animations for panels that fold open below a row (the order screens' expiry picker).
 */
public class AnimateUtils {

    private static final long DURATION_MS = 250;

    /**
     * Shows the view and grows its height from 0 to the given height in pixels.
     */
    public static void dropAnimation(final View view, int height) {
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, height, false);
    }

    /**
     * Shrinks the view from the given height in pixels to 0, then hides it.
     */
    public static void closeAnimation(final View view, int height) {
        animateHeight(view, height, 0, true);
    }

    private static void animateHeight(final View view, int from, int to, final boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(params);
            if (hideAtEnd && animation.getAnimatedFraction() >= 1f) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
