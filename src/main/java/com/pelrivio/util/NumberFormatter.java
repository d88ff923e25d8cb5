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

    /** A price that arrives as text. */
    public static String format(String value, int scale) {
        return NumberFormatUtils.format(value, scale);
    }

    public static String formatText(String value, int scale) {
        return NumberFormatUtils.formatText(value, scale);
    }

    public static String formatScale(double value, int scale) {
        return NumberFormatUtils.format(value, scale);
    }

    public static String formatDecimal(double value, int scale) {
        return NumberFormatUtils.formatDecimal(value, scale);
    }

    public static String formatMoney(double value) {
        return NumberFormatUtils.formatMoney(value);
    }

    /** A sum of money that arrives as text. */
    public static String formatMoneyText(String value) {
        return NumberFormatUtils.format(value, 2);
    }

    public static String formatAmount(double value) {
        return NumberFormatUtils.formatAmount(value);
    }

    public static String formatAmount(String value) {
        return NumberFormatUtils.format(value, 2);
    }
}
