package watt.framework.ui.utils;

import java.util.regex.Pattern;

/**
 * Input checks for the account screens. Null input never matches.
 */
public final class RegexUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * Digits only, 5 to 15 of them: local or international numbers without the leading "+".
     */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^\\d{5,15}$");
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#][^\\s]*$", Pattern.CASE_INSENSITIVE);

    private RegexUtils() {
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }

    /**
     * A web address: http, https or ftp scheme and a host.
     */
    public static boolean isURL(CharSequence input) {
        return input != null && URL.matcher(input).matches();
    }

    /**
     * Every match of regex replaced; null input gives null.
     */
    public static String getReplaceAll(String input, String regex, String replacement) {
        return input == null ? null : input.replaceAll(regex, replacement);
    }
}
