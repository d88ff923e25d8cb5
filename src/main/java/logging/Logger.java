/*
 * Writes log lines under a fixed tag at debug, info, warn or error level, after filling each "{}"
 * placeholder with the arguments in order. When the last argument is a Throwable, it is also
 * handed to Log so its stack trace is printed.
 */
package logging;

import android.util.Log;

/**
 * Logger with "{}" placeholders over android.util.Log; a trailing Throwable argument is logged
 * with its stack trace.
 */
public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String format, Object... args) {
        Log.d(tag, format(format, args), throwable(args));
    }

    public void info(String format, Object... args) {
        Log.i(tag, format(format, args), throwable(args));
    }

    public void warn(String format, Object... args) {
        Log.w(tag, format(format, args), throwable(args));
    }

    public void error(String format, Object... args) {
        Log.e(tag, format(format, args), throwable(args));
    }

    /**
     * Only the last argument is checked, so a Throwable placed earlier in the list is just written
     * as text.
     */
    private static Throwable throwable(Object[] args) {
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    /**
     * Each argument replaces the next "{}" from left to right, and the rest of the format is
     * appended after the loop. For example, format("a {} b {}", [1]) gives "a 1 b {}", while a
     * null format gives "null". Arguments beyond the last placeholder are not printed.
     */
    static String format(String format, Object[] args) {
        if (format == null || args == null) {
            return String.valueOf(format);
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = format.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            sb.append(format, from, at).append(arg);
            from = at + 2;
        }
        return sb.append(format.substring(from)).toString();
    }
}
