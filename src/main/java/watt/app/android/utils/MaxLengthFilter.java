package watt.app.android.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the text at a number of characters; a negative cap (-1) lets any length through.
 */
public class MaxLengthFilter implements InputFilter {
    private final InputFilter.LengthFilter cap;

    public MaxLengthFilter(int max) {
        this.cap = max < 0 ? null : new InputFilter.LengthFilter(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return cap == null ? null : cap.filter(source, start, end, dest, dstart, dend);
    }
}
