/*
 * Turns epoch milliseconds into text in fixed patterns, and parses bar times back into
 * milliseconds. Every formatter goes through fmt, which builds a new SimpleDateFormat on each call
 * in the device's default locale and time zone, so no formatter object is shared between threads.
 * Several public names give the same output: format, formatTime and formatTimeMillis all give
 * "yyyy-MM-dd HH:mm:ss".
 */
package com.pelrivio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of the older app: epoch milliseconds to text, and back. */
public final class DateUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    private static String fmt(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String format(long millis) {
        return fmt(DATE_TIME, millis);
    }

    public static String formatTime(long millis) {
        return fmt(DATE_TIME, millis);
    }

    public static String formatTimeMillis(long millis) {
        return fmt(DATE_TIME, millis);
    }

    public static String formatDateTime(long millis) {
        return fmt("yyyy-MM-dd HH:mm", millis);
    }

    public static String formatDate(long millis) {
        return fmt("yyyy-MM-dd", millis);
    }

    public static String formatDateLabel(long millis) {
        return fmt("yyyy-MM-dd", millis);
    }

    public static String formatShortDate(long millis) {
        return fmt("MM-dd HH:mm", millis);
    }

    public static String formatMonthDay(long millis) {
        return fmt("MM-dd", millis);
    }

    public static String formatHourMinute(long millis) {
        return fmt("HH:mm", millis);
    }

    public static String formatShortTime(long millis) {
        return fmt("HH:mm", millis);
    }

    /** Today as "yyyyMMdd", the day form of the calendar page and its week pager. */
    public static String getCurrentDate() {
        return fmt("yyyyMMdd", System.currentTimeMillis());
    }

    public static String getCurrentTime() {
        return formatTime(System.currentTimeMillis());
    }

    /** A bar time: epoch seconds as digits, or "yyyy-MM-dd HH:mm:ss"; in milliseconds. */
    public static long parseTime(String time) throws ParseException {
        // Text made only of digits is taken as epoch seconds, so "60" becomes 60000 ms. Anything
        // else goes on to parseDateTime, and that includes null, negative numbers and formatted
        // dates.
        if (time != null && time.matches("\\d+")) {
            // A digit string too long for a long throws NumberFormatException here, not
            // ParseException.
            return Long.parseLong(time) * 1000L;
        }
        return parseDateTime(time);
    }

    public static long parseMillis(String time) throws ParseException {
        return parseTime(time);
    }

    public static long parseDateTime(String text) throws ParseException {
        // Null is turned into a ParseException at offset 0, so callers catch one exception type
        // for both missing text and bad text.
        if (text == null) {
            throw new ParseException("null", 0);
        }
        // The parse reads the pattern from the start of the text and ignores anything after the
        // seconds. The time is read in the default time zone.
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(text).getTime();
    }
}
