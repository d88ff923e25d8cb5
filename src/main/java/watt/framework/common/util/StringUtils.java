package watt.framework.common.util;

/**
 * Small text checks used by the input screens. Null counts as empty everywhere.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * Empty or only whitespace.
     */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    /**
     * Case-insensitive substring test; false when either side is null.
     */
    public static boolean contains(String s, String part) {
        return s != null && part != null && s.toLowerCase().contains(part.toLowerCase());
    }

    /**
     * True when s equals one of the candidates (null equals null).
     */
    public static boolean equalsAny(String s, String... candidates) {
        if (candidates == null) {
            return false;
        }
        for (String c : candidates) {
            if (s == null ? c == null : s.equals(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A plain decimal number: optional minus, digits, at most one decimal point ("1", "-2.5", "0.25").
     */
    public static boolean isNumber(String s) {
        return s != null && s.matches("-?(\\d+(\\.\\d*)?|\\.\\d+)");
    }

    /**
     * A trading-account password: at least 6 characters of letters, digits and the usual
     * punctuation, with at least one letter and one digit.
     */
    public static boolean isValidPassword(String s) {
        return s != null && s.length() >= 6 && s.matches("[\\x21-\\x7E]+")
                && s.matches(".*[A-Za-z].*") && s.matches(".*\\d.*");
    }
}
