/*
 * Rounds doubles and formats decimal strings to a fixed number of places, using the app's decimal
 * separator.
 */
package watt.app.android.utils;

import java.math.BigDecimal;
import java.util.Locale;

public class NumberFormatUtil {

    static public double roundTo(double value, int toCount) {
        double scale = Math.pow(10, toCount);
        // Example: 1.256 with 2 scales to 125.6, rounds to 126 and divides back to 1.26.
        return Math.round(value * scale) / scale;
    }

    /**
     * @param number     待转换的字符串数值 <br>
     * @param decCount   小数位数 <br>
     * @return 根据需要的小数位数附上相应的零
     */
    static public String formatDecimal(String number, int decCount) {
        try {
            BigDecimal bigDecimal = new BigDecimal(number);
            String format = "%." + decCount + "f";
            // Example: "2.345" with 2 rounds HALF_UP to 2.35 and prints "2.35", then "." is
            // swapped for the separator. Null or unparseable input returns "".
            return String.format(Locale.ENGLISH, format, bigDecimal.setScale(decCount, BigDecimal.ROUND_HALF_UP)).replace(".", DecimalFormatHelper.getDecimalSeparator());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
