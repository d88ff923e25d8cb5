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
        var format = "%." + decimals + "f";
        // Locale.ENGLISH always yields '.', which is then swapped. For example, 1.5 with 2
        // decimals gives "1,50" in a ',' locale.
        var formattedValue = String.format(Locale.ENGLISH, format, value);
        return formattedValue.replace(".", DecimalFormatHelper.getDecimalSeparator());
    }
}
