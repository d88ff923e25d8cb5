/*
 * Offers many interchangeable names for number formatting and rounding. Double formatters go to
 * DecimalFormatHelper.formatFixedRounded, which rounds half up, turns NaN into zero and uses the
 * app separator; String formatters go to NumberFormatUtil.formatDecimal. Both paths first raise
 * negative digit counts to 0. formatTwoDecimals and formatDecimals instead format directly, and
 * rounding and separator lookups delegate to NumberFormatUtil.roundTo and
 * DecimalFormatHelper.getDecimalSeparator.
 */
package watt.app.android.utils;

import java.util.Locale;

public class NumberFormatUtils {

    /**
     * 保留两位小数.
     * @return - 格式化后的字符串
     */
    public static String formatTwoDecimals(double value) {
        return formatDecimals(value, 2);
    }

    /**
     * 保留指定的小数位数
     * @return - 格式化后的字符串
     */
    public static String formatDecimals(double value, int decimals) {
        // Formats directly instead of going through format, so decimals are not clamped and NaN
        // prints as "NaN"; 3.14159 with 3 gives "3.142" (or "3,142").
        var format = "%." + decimals + "f";
        var formattedValue = String.format(Locale.ENGLISH, format, value);
        return formattedValue.replace(".", DecimalFormatHelper.getDecimalSeparator());
    }

    /**
     * Used by the one-argument formatNumber and by the amount, money, profit, value and total
     * formatters.
     */
    private static final int MONEY_DIGITS = 2;

    /**
     * The number with a fixed count of decimals, rounded half up, with the decimal separator of
     * the app language. NaN and infinities give zero.
     */
    public static String format(double value, int digits) {
        // Negative counts are raised to 0 first, so format(2.5, -1) uses 0 decimals and gives "3"
        // by half-up rounding.
        return DecimalFormatHelper.formatFixedRounded(value, Math.max(digits, 0));
    }

    /**
     * The same for the number's text (callers build it with value + ""), rounded from that exact
     * text; text that is no number gives "".
     */
    public static String format(String value, int digits) {
        // Gets the same raising of negative digit counts to 0 as the double overload.
        return NumberFormatUtil.formatDecimal(value, Math.max(digits, 0));
    }

    public static String formatDecimal(double value, int digits) {
        // The overloads from here through formatLocale only rename format; whether the argument is
        // a double or a String decides which path runs.
        return format(value, digits);
    }

    public static String formatDecimal(String value, int digits) {
        return format(value, digits);
    }

    public static String formatNumber(double value, int digits) {
        return format(value, digits);
    }

    public static String formatNumber(String value, int digits) {
        return format(value, digits);
    }

    public static String formatNumber(double value) {
        return format(value, MONEY_DIGITS);
    }

    public static String formatNumberText(String value, int digits) {
        return format(value, digits);
    }

    public static String formatPrice(double price, int digits) {
        return format(price, digits);
    }

    public static String formatPrice(String price, int digits) {
        return format(price, digits);
    }

    public static String formatDigits(double value, int digits) {
        return format(value, digits);
    }

    public static String formatDigits(String value, int digits) {
        return format(value, digits);
    }

    public static String formatText(String value, int digits) {
        return format(value, digits);
    }

    public static String formatWithDigits(double value, int digits) {
        return format(value, digits);
    }

    public static String formatLocale(double value, int digits) {
        return format(value, digits);
    }

    /**
     * Money, profit, lots and margin: two decimals.
     */
    public static String formatAmount(double amount) {
        return format(amount, MONEY_DIGITS);
    }

    public static String formatMoney(double amount) {
        return format(amount, MONEY_DIGITS);
    }

    public static String formatProfit(double profit) {
        return format(profit, MONEY_DIGITS);
    }

    public static String formatValue(double value) {
        return format(value, MONEY_DIGITS);
    }

    public static String formatTotal(double value) {
        return format(value, MONEY_DIGITS);
    }

    /**
     * The value rounded half up to the given decimals, as a number.
     */
    public static double round(double value, int digits) {
        // Returns a double, not text, so showing a fixed number of decimals still needs one of the
        // formatters above.
        return NumberFormatUtil.roundTo(value, digits);
    }

    public static double roundTo(double value, int digits) {
        return NumberFormatUtil.roundTo(value, digits);
    }

    /**
     * Three names for one lookup; the value follows AppEnvironment.locale at each call and is not
     * cached here.
     */
    public static String getDecimalSeparator() {
        return DecimalFormatHelper.getDecimalSeparator();
    }

    public static String decimalSeparator() {
        return DecimalFormatHelper.getDecimalSeparator();
    }

    public static String getSeparator() {
        return DecimalFormatHelper.getDecimalSeparator();
    }
}
