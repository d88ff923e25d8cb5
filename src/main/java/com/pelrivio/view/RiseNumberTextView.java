/*
 * Animates a text view from 0 up to a given number over one second, formatting each frame to two
 * decimals.
 */
package com.pelrivio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelrivio.util.NumberFormatter;

/** A figure that counts up from zero to the number it is given (two decimals). */
public class RiseNumberTextView extends AppCompatTextView {

    private static final long DURATION_MS = 1000;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(double number) {
        // The animation runs on a float, so large or very precise values lose precision while
        // counting.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) number);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(a -> setText(NumberFormatter.format((float) a.getAnimatedValue(), 2)));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                // The final text comes from the original double, so the last shown value is not
                // the float approximation.
                setText(NumberFormatter.format(number, 2));
            }
        });
        animator.start();
    }
}
