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

    /**
     * Extra tags become a message prefix: ("T", "A", "B") gives "[A,B] ", and with no extras the
     * prefix is empty. An empty first tag drops the comma before the next one.
     */
    public TaggedLogger(@NonNull String str, @NonNull String... strArr) {
        String format;
        if (strArr.length == 0) {
            format = "";
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append('[');
            for (String str2 : strArr) {
                if (sb2.length() > 1) {
                    sb2.append(",");
                }
                sb2.append(str2);
            }
            sb2.append("] ");
            format = sb2.toString();
        }
        this.messagePrefix = format;
        this.tag = str;
        this.gmsLogger = new GmsLogger(str);
        // lowest level (VERBOSE..ASSERT) that is loggable for this tag
        int i2 = 2;
        // If no level is loggable, the loop ends at 8 and isLoggable returns false for every
        // level.
        while (i2 <= 7 && !Log.isLoggable(this.tag, i2)) {
            i2++;
        }
        this.logLevel = i2;
    }

    public void debug(String str, Object... objArr) {
        if (isLoggable(3)) {
            Log.d(this.tag, formatMessage(str, objArr));
        }
    }

    public void errorWithThrowable(String str, Throwable th2, Object... objArr) {
        Log.e(this.tag, formatMessage(str, objArr), th2);
    }

    public void error(String str, Object... objArr) {
        Log.e(this.tag, formatMessage(str, objArr));
    }

    protected String formatMessage(String str, Object... objArr) {
        // Formatting runs only when arguments are given, so a bare message containing % passes
        // through unchanged. Locale.US keeps number output independent of the device locale.
        if (objArr != null && objArr.length > 0) {
            str = String.format(Locale.US, str, objArr);
        }
        return this.messagePrefix.concat(str);
    }

    public void info(String str, Object... objArr) {
        Log.i(this.tag, formatMessage(str, objArr));
    }

    /**
     * Only debug and verbose check this; info, warn, error and wtf always log.
     */
    public boolean isLoggable(int i2) {
        return this.logLevel <= i2;
    }

    public void verbose(String str, Object... objArr) {
        if (isLoggable(2)) {
            Log.v(this.tag, formatMessage(str, objArr));
        }
    }

    public void warn(String str, Object... objArr) {
        Log.w(this.tag, formatMessage(str, objArr));
    }

    public void wtfWithMessage(String str, Throwable th2, Object... objArr) {
        Log.wtf(this.tag, formatMessage(str, objArr), th2);
    }

    public void wtfThrowable(Throwable th2) {
        Log.wtf(this.tag, th2);
    }
}
