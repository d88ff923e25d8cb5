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

    /** A volume in lots, two decimal places. */
    public static String formatVolume(double value) {
        return NumberFormatUtils.format(value, 2);
    }

    /** A price with the symbol's digits. */
    public static String formatPrice(double value, int digits) {
        return NumberFormatUtils.formatPrice(value, digits);
    }

    /** A price that arrives as text, with the symbol's digits. */
    public static String formatPrice(String value, int digits) {
        return NumberFormatUtils.formatPrice(value, digits);
    }

    /** A ratio as a percentage (0.0123 gives "1.23"); the caller adds the sign. */
    public static String formatPercent(double ratio) {
        return NumberFormatUtils.format(ratio * 100, 2);
    }

    /** A change already in percent, two decimal places. */
    public static String formatChange(double percent) {
        return NumberFormatUtils.format(percent, 2);
    }
}
