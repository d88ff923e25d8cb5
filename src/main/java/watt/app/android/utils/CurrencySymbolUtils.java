package watt.app.android.utils;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MT4Client.TCLoginHelper;

/**
 * 货币符号工具类
 * 根据货币类型返回对应的符号
 */
public class CurrencySymbolUtils {

    /**
     * 获取货币符号
     * @param currency 货币类型 (USD, USC, EUR, GBP, CHF, RUB, CNY, JPY, SGD, AUD, PLN, HUF, ZAR)
     * @return 货币符号 ($, ¢, €, £, Fr, ₽, ¥, S$, A$, zł, Ft, R) 或空字符串
     */
    public static String getCurrencySymbol(String currency) {
        // Null, blank or unlisted codes give "". Matching is case-sensitive.
        if (StringUtils.isBlank(currency)) {
            return "";
        }
        
        switch (currency) {
            case "USD":
                return "$";  // US Dollar
            case "USC":
                return "¢";  // US cent
            case "EUR":
                return "€";  // Euro
            case "GBP":
                return "£";  // British Pound
            case "CHF":
                return "Fr"; // Swiss Franc
            case "RUB":
                return "₽";  // Russian Ruble
            case "CNY":
            case "JPY":
                return "¥";  // Chinese Yuan / Japanese Yen
            case "SGD":
                return "S$"; // Singapore Dollar
            case "AUD":
                return "A$"; // Australian Dollar
            case "PLN":
                return "zł"; // Polish Zloty
            case "HUF":
                return "Ft"; // Hungarian Forint
            case "ZAR":
                return "R";  // South African Rand
            default:
                return "";   // 无对应货币的场景显示空字符串
        }
    }

    /**
     * For example, 12345 cents gives 123.45.
     */
    public static double fromCents(int cents) {
        return NumberFormatUtil.roundTo(cents / 100.0, 2);
    }

    // 时区
    public static int getTimeZoneOffsetHours(){
        return TCLoginHelper.getTimeZone();
    }

    // 毫秒 转 秒，并减去时区偏移
    public static long toLocalTimeSecondsFromMillis(long ms){
        // ms/1000 is integer division, so the result is in seconds. For example, 3600000 ms with
        // offset 8 gives 3600-28800 = -25200.
        return ms/1000 - getTimeZoneOffsetHours() * 3600;
    }

    // 毫秒 转 秒，并加上时区偏移
    public static long toServerTimeSeconds(long ms){
        // Same unit conversion as above, but the offset is added instead of subtracted.
        return ms/1000 + getTimeZoneOffsetHours() * 3600;
    }

    // 秒，减去时区偏移
    public static long toLocalTimeSeconds(long serverSeconds){
        // Both input and output are in seconds.
        return serverSeconds - getTimeZoneOffsetHours() * 3600;
    }

    /**
     * 通用缩放方法：将10的7次方形式格式化成原数，比如 15494305，精度7，转成 1.5494305
     * @param value 要缩放的值
     * @param digits 精度
     * @return 缩放后的值
     */
    public static double scaleValue(int value, int digits) {
        // For example, 15494305 with 7 digits gives 1.5494305. As a double, the result may carry
        // binary rounding.
        return value * Math.pow(10, -digits);
    }

    /**
     * Milliseconds to whole seconds.
     */
    public static long toSeconds(long ms) {
        return ms / 1000;
    }

    /**
     * The start of the local day that holds the given moment, in milliseconds.
     */
    public static long getDayStart(long ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A trade volume, which the servers count in hundredths of a lot, in lots rounded to two
     * decimals: 150 gives 1.5.
     */
    public static double toLots(double volume) {
        return NumberFormatUtil.roundTo(volume / 100.0, 2);
    }

    /**
     * The volume in lots as text with two decimals and the app's decimal separator.
     */
    public static String formatVolume(double volume) {
        return NumberFormatUtils.format(toLots(volume), 2);
    }
}
