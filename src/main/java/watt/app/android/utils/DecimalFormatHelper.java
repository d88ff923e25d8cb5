/*
 * Static helpers that turn doubles into fixed-decimal text and build placeholder and maximum-width
 * patterns. formatFixed and formatFixedRounded format with the English locale, so the decimal
 * point is always '.', and then swap it for getDecimalSeparator. That method gives '.' when
 * AppEnvironment.locale contains ms, zh, th, ja, ko or en anywhere in it, and ',' otherwise.
 * formatTrimmed never swaps and always uses '.'.
 */
package watt.app.android.utils;

import java.math.BigDecimal;
import java.util.Locale;

import watt.app.android.AppEnvironment;

/**
 * 数字格式化工具类.
 * 提供统一的金额/汇率格式化方法，避免重复编写相同逻辑.
 */
public abstract class DecimalFormatHelper {
    /**
     * 定点格式笔记
     * Java 语法	含义
     * %d	整数
     * %f	浮点数（小数）
     * %s	字符串
     * %%	输出一个百分号
     * %.2f	保留 2 位小数
     *
     * @param value    目标值
     * @param digitNum 小数位数.
     */
    public static String formatFixed(double value, int digitNum) {
        // 值为0时直接拼接指定位数的0
        if (value == 0) {
            // Zero skips String.format and is built by hand: digitNum 3 gives "0.000" (or
            // "0,000"), and digitNum 0 or below gives "0".
            var zeroStr = digitNum > 0 ? "0" + getDecimalSeparator() : "0";
            for (var i = 0; i < digitNum; i++) {
                zeroStr += "0";
            }
            return zeroStr;
        }
        var format = "%." + digitNum + "f";
        // Locale.ENGLISH fixes '.' as the decimal point, so the replace below always finds the
        // point it swaps.
        var formattedValue = String.format(Locale.ENGLISH, format, value);
        return formattedValue.replace(".", getDecimalSeparator());
    }

    /**
     * 根据小数位数构建零值占位符模式
     *
     * @param decimalDigit 小数位数
     * @return 零值占位符（如 "0.0001"）
     */
    public static String buildZeroPlaceholder(int decimalDigit) {
        // Builds "0." followed by decimalDigit - 1 zeros and a final "1", so 4 gives "0.0001" and
        // 1 gives "0.1"; 0 or below gives just "1". The result is then reformatted through
        // NumberFormatUtil.
        String placeholder = "";
        for (var i = 0; i < decimalDigit; i++) {
            if (i == 0) {
                placeholder += "0.";
            } else {
                placeholder += "0";
            }
        }
        placeholder += "1";
        return NumberFormatUtil.formatDecimal(placeholder, decimalDigit);
    }

    /**
     * 定点格式化 - 使用四舍五入
     *
     * @param value     目标值
     * @param decimal   目标小数
     */
    public static String formatFixedRounded(double value, int decimal) {
        // NaN and infinities become 0 because new BigDecimal(double) throws NumberFormatException
        // for them.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            value = 0;
        }
        var format = "%." + decimal + "f";
        // new BigDecimal(value) holds the exact binary value, so 2.675, stored slightly below,
        // rounds to 2.67 even with HALF_UP.
        var formattedValue = String.format(Locale.ENGLISH, format,
                new BigDecimal(value).setScale(decimal, BigDecimal.ROUND_HALF_UP));
        return formattedValue.replace(".", getDecimalSeparator());
    }

    /**
     * 获取小数点分隔符.
     *
     * @return - 小数点分隔符（"." 或 ","）
     */
    public static String getDecimalSeparator() {
        // 以下语言使用'.'，其他使用','
        return (AppEnvironment.locale.contains("ms") || AppEnvironment.locale.contains("zh") ||
                AppEnvironment.locale.contains("th") || AppEnvironment.locale.contains("ja")
                || AppEnvironment.locale.contains("ko") || AppEnvironment.locale.contains("en"))
                ? "." : ",";
    }

    /**
     * 格式化为字符串，移除无效的小数位.
     *
     * @param value - 要格式化的浮点数
     * @return - 格式化后的字符串（不包含无效的 .0）
     */
    public static String formatTrimmed(double value) {
        // 使用BigDecimal，然后去除无效小数点
        var bd = new BigDecimal(value);
        // 如果没有小数位，直接返回整数字符串
        if (bd.scale() > 0) {
            // A non-integral double gets a positive scale; it is rounded to 5 decimals and
            // trailing zeros are dropped, so 0.123456 gives "0.12346" and 1.1 gives "1.1".
            // Integral values have scale 0 and print whole, so 3.0 gives "3".
            return bd.setScale(5, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        }
        return bd.toString();
    }

    /**
     * 构建位数为9的字符串
     * @param value 基于浮点数来生成字符串，获取浮点数的长度
     * @param digitNum 获取小数点后位数
     */
    public static String buildNinePattern(double value, int digitNum) {
        // 构建位数为9的字符串
        StringBuilder num = new StringBuilder();
        // 如果是负数，添加负号
        if (value < 0) {
            num.append("-");
        }
        // 取整数部分的位数
        int length = String.valueOf((int) Math.abs(value)).length();
        // The digit count comes from the truncated absolute value: -12.34 with digitNum 2 gives
        // "-99.99", and values below 1 still count the single 0 digit.
        for (int i = 0; i < length; i++) {
            num.append("9");
        }
        // 如果需要保留的小数位大于0，则添加小数点
        if (digitNum > 0) {
            num.append(getDecimalSeparator());
            // 添加9，直到达到需要保留的小数位
            for (int i = 0; i < digitNum; i++) {
                num.append("9");
            }
        }
        return num.toString();
    }
}
