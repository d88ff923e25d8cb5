/*
 * Stand-in for MPAndroidChart (not served by any registry here): a small working replacement
 * written from this project's callers, with only the members they use.
 */
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

/** Density conversions and text measuring shared by the chart classes. */
public final class Utils {

    private static float density = 0f;

    private Utils() {
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    private static float density() {
        if (density <= 0f) {
            float d = Resources.getSystem().getDisplayMetrics().density;
            density = d > 0f ? d : 1f;
        }
        return density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density();
    }

    public static float convertPixelsToDp(float px) {
        return px / density();
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics m = paint.getFontMetrics();
        return m.descent - m.ascent;
    }
}
