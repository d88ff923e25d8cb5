/*
 * Stand-in for the com.allen.calendar week calendar's DateUtils, which no registry here serves:
 * day strings "yyyyMMdd" and Chinese weekday names.
 */
package com.allen.calendar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String dateToString(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /** Reads the first 8 characters as yyyyMMdd; anything unreadable is today. */
    public static Date stringToDate(String time) {
        if (time != null && time.length() >= 8) {
            try {
                return new SimpleDateFormat("yyyyMMdd", Locale.US).parse(time.substring(0, 8));
            } catch (ParseException ignored) {
                // falls through to today
            }
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTime();
    }

    public static String getWeekStr(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
