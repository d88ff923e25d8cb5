/*
 * Stand-in for MPAndroidChart (not served by any registry here): a small working replacement
 * written from this project's callers, with only the members they use.
 */
package com.github.mikephil.charting.animation;

/** No animations here: both phases stay at 1 (everything fully drawn). */
public class ChartAnimator {
    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
