/*
 * Measures text with a given Paint: the advance width, and the height of the drawn glyphs.
 */
package com.pelrivio.view;

import android.graphics.Paint;
import android.graphics.Rect;

/** Sizes of a text as a paint draws it. */
final class TextMeasureUtil {

    private TextMeasureUtil() {
    }

    static float measureWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    static int getTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The height of the drawn glyph bounds, so it depends on the characters, not the font's
        // line height.
        return bounds.height();
    }
}
