package com.pelrivio.util;

import watt.app.android.utils.NumberFormatUtils;

/** The older screens' number formats, through the app's {@link NumberFormatUtils}. */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(double value, int scale) {
        return NumberFormatUtils.format(value, scale);
    }

    /** Two decimal places. */
    public static String format(double value) {
        return NumberFormatUtils.format(value, 2);
    }

    public static String formatText(double value, int scale) {
        return NumberFormatUtils.format(value, scale);
    }
}
