/*
 * Stand-in for MPAndroidChart (not served by any registry here): a small working replacement
 * written from this project's callers, with only the members they use.
 */
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    public static void recycleInstance(MPPointF instance) {
    }
}
