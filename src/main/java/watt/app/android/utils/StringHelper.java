/*
 * String and list helpers for the app. It checks whether a list is null or empty, and orders
 * strings that differ only in their digits by numeric value. It strips or extracts digits, and
 * reads a whole stream as UTF-8 text. It masks email user names and phone numbers for display.
 */
package watt.app.android.utils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.List;
import java.util.Scanner;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串辅助类
 */
public class StringHelper {
    /**
     * 非空
     */
    static public boolean isNotEmptyList(List lst) {
        if (lst == null || lst.isEmpty() || lst.size() == 0) {
            return false;
        }
        return true;
    }

    static public int compareAlphanumeric(String first, String second) {
        int comp = first.compareTo(second);// letter to letter comparison
        // For "item2" vs "item10", both strip to "item", so 2 is compared with 10 and "item2" sorts first.
        if (stripDigits(first).equals(stripDigits(second))) { // 去掉数字后相同时按数字大小比较
            // Every digit group is joined into one number, so "a1b2" counts as 12. BigInteger
            // keeps long digit runs from overflowing.
            return extractBigNumber(first).compareTo(extractBigNumber(second));
        } else {
            return comp;
        }
    }

    private static BigInteger extractBigNumber(String s) {
        s = s.replaceAll("\\D+", "");
        // -1 marks a string with no digits, so "item" sorts before "item0".
        return s.isEmpty() ? BigInteger.valueOf(-1) : new BigInteger(s);
    }

    public static String stripDigits(String s) {
        return s.replaceAll("\\d+", "");
    }

    public static int extractNumber(String s) {
        s = s.replaceAll("\\D+", "");
        if (s.isEmpty()) {
            return -1;
        }
        // All digit groups are joined, so "v1.20" gives 120. parseInt throws NumberFormatException
        // when the joined digits exceed the int range.
        return Integer.parseInt(s);
    }

    public static String readStreamAsString(InputStream in) {
        String body = "";
        try {
            // "\\A" matches only the start of input, so next() returns the entire stream as one
            // token. An empty stream leaves body as "".
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                body = scanner.next();
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 隐藏邮箱用户名的后4位
     */
    public static String maskEmail(String email) {
        if (StringUtils.isBlank(email)) {
            return email;
        }
        if (!email.contains("@")) {
            return email;
        }
        String[] elements = email.split("@");
        String mailName = elements[0];
        String mailDomain = elements[1];
        return (mailName.length() > 4 ? mailName.substring(0, mailName.length() - 4) + "****" : "****")
                + "@" + mailDomain;
    }

    /**
     * 隐藏手机号中间的4位数
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.equals("")) {
            return phone;
        }
        if (phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7 on: "12345678901" becomes
        // "123****8901". Longer input keeps its whole tail.
        phone = phone.substring(0, 3) + "****" + phone.substring(7);
        return phone;
    }
}
