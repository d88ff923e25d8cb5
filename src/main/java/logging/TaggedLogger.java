/*
 * Wraps android.util.Log for one tag, prefixing each message with the extra tags in brackets and
 * formatting arguments with the US locale. The constructor builds the prefix and caches the lowest
 * level that Log reports as loggable for the tag. debug and verbose check that cached level, while
 * info, warn, error and the wtf methods always write.
 */
package logging;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.Locale;

public class TaggedLogger {
    private final int logLevel;
    private final GmsLogger gmsLogger;
    private final String tag;
    private final String messagePrefix;

    public TaggedLogger(@NonNull String tag, @NonNull String... extraTags) {
        String prefix;
        // With extra tags "a" and "b" the prefix is "[a,b] "; with none, messages are logged
        // without a prefix.
        if (extraTags.length == 0) {
            prefix = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (String extraTag : extraTags) {
                // A length above 1 means a tag already follows the opening bracket, so commas go
                // only between tags.
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(extraTag);
            }
            sb.append("] ");
            prefix = sb.toString();
        }
        this.messagePrefix = prefix;
        this.tag = tag;
        this.gmsLogger = new GmsLogger(tag);
        // lowest level (VERBOSE..ASSERT) that is loggable for this tag
        int level = 2;
        // Levels run from VERBOSE (2) to ASSERT (7); if none is loggable the loop ends at 8 and
        // isLoggable is false for every level. The result is fixed here, so later changes to the
        // tag's log setting are not picked up.
        while (level <= 7 && !Log.isLoggable(this.tag, level)) {
            level++;
        }
        this.logLevel = level;
    }

    public void debug(String format, Object... args) {
        if (isLoggable(3)) {
            Log.d(this.tag, formatMessage(format, args));
        }
    }

    public void errorWithThrowable(String format, Throwable throwable, Object... args) {
        Log.e(this.tag, formatMessage(format, args), throwable);
    }

    public void error(String format, Object... args) {
        Log.e(this.tag, formatMessage(format, args));
    }

    protected String formatMessage(String format, Object... args) {
        // Formatting happens only when arguments are given, so a message with a percent sign but
        // no arguments is logged literally; Locale.US keeps number formatting the same on every
        // device.
        if (args != null && args.length > 0) {
            format = String.format(Locale.US, format, args);
        }
        return this.messagePrefix.concat(format);
    }

    public void info(String format, Object... args) {
        Log.i(this.tag, formatMessage(format, args));
    }

    public boolean isLoggable(int level) {
        // True when the requested level is at or above the cached minimum; debug asks for 3 and
        // verbose for 2.
        return this.logLevel <= level;
    }

    public void verbose(String format, Object... args) {
        if (isLoggable(2)) {
            Log.v(this.tag, formatMessage(format, args));
        }
    }

    public void warn(String format, Object... args) {
        Log.w(this.tag, formatMessage(format, args));
    }

    public void wtfWithMessage(String format, Throwable throwable, Object... args) {
        Log.wtf(this.tag, formatMessage(format, args), throwable);
    }

    public void wtfThrowable(Throwable throwable) {
        Log.wtf(this.tag, throwable);
    }
}
