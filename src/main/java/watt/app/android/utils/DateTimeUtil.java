/*
 * Formats Unix timestamps as date and time strings and does small time arithmetic. Most formatters
 * take seconds and multiply by 1000, but formatMillis and formatShortDateTimeOrEmpty take
 * milliseconds. The formatters use the device's default locale and time zone, while
 * monthStartOffset works in UTC.
 */
package watt.app.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateTimeUtil {
    /**
     * 根据时间戳获取时间字符串
     * 默认格式：yyyy-MM-dd
     */
    public static String formatDate(long timeStamp) {
        return formatWithPattern(timeStamp, "yyyy-MM-dd");
    }

    /**
     * 根据时间戳获取时间字符串
     */
    public static String formatWithPattern(final long timeStamp, String pattern) {
        // Seconds become milliseconds: 86400 becomes 86400000, one day past the epoch. Passing
        // milliseconds here by mistake lands far in the future.
        Date date = new Date(1000 * timeStamp);
        // A new formatter is built per call because SimpleDateFormat holds mutable state and must
        // not be shared across threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    /**
     * 根据时间戳获取时间字符串
     * 默认格式：yyyy-MM-dd HH:mm
     */
    public static String formatDateTimeMinute(long timeStamp) {
        return formatWithPattern(timeStamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * 根据时间戳获取时间字符串
     * 默认格式：HH:mm
     */
    public static String formatTime(long timeStamp) {
        return formatWithPattern(timeStamp, "HH:mm");
    }

    /**
     * 根据时间戳获取时间字符串
     * 格式:MM-dd HH:mm:ss
     */
    public static String formatShortDateTime(long timeStamp) {
        Date date = new Date(1000 * timeStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    public static String formatMillis(long millis, String pattern) {
        Date date = new Date(millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    /**
     * 根据时间戳获取时间字符串
     * 默认格式：yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTimeSeconds(long timeStamp) {
        Date date = new Date(1000 * timeStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * 根据毫秒时间戳获取时间字符串
     * 格式:MM-dd HH:mm
     */
    public static String formatShortDateTimeOrEmpty(final long shortDateTime) {
        // Zero and negative values give an empty string rather than a formatted epoch.
        if (shortDateTime <= 0) {
            return "";
        } else {
            Date date = new Date(shortDateTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            return simpleDateFormat.format(date);
        }
    }

    /**
     * 获取当天时间字符串
     */
    public static String today() {
        long currTime = System.currentTimeMillis();
        Date date = new Date(currTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    // === utility === //

    public static int hoursOf(long seconds) {
        // Counts whole hours with no 24-hour wrap: 90000 seconds gives 25.
        return (int) (seconds / 3600);
    }

    public static int minutesOf(long seconds) {
        // Counts minutes left after whole hours: 3725 seconds is 125 seconds past the hour, which
        // gives 2.
        return (int) (seconds % 3600 / 60);
    }

    /**
     * @param monthOffset 相对月份计算。0为本月1日，-1为上个月1日，1为下个月1日
     * @return 时间戳，秒为单位
     */
    public static long monthStartOffset(long createTimeSecond, int monthOffset) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        calendar.setTimeInMillis(createTimeSecond * 1000);
        // Setting the 1st before the add prevents day clamping. Otherwise, adding a month to a
        // 31st would land on the last day of a shorter month instead of its 1st.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // add carries across years, so offset -1 from a January start gives 00:00:00 UTC on the
        // previous year's December 1st.
        calendar.add(Calendar.MONTH, monthOffset);
        return calendar.getTimeInMillis() / 1000;
    }
}
