package watt.framework.ui.utils;

import android.content.res.Resources;
import java.util.Locale;

/**
 * Unit conversions for the screens.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * dp to whole px with the system display density, rounded to nearest.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * A byte count as text in the largest fitting unit with two decimals: "512.00B",
     * "1.50KB", "2.00MB", "1.00GB". A negative count gives "0.00B".
     */
    public static String byte2FitMemorySize(long byteNum) {
        if (byteNum < 0) {
            return "0.00B";
        } else if (byteNum < 1024) {
            return String.format(Locale.US, "%.2fB", (double) byteNum);
        } else if (byteNum < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", byteNum / 1024d);
        } else if (byteNum < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", byteNum / (1024d * 1024));
        } else {
            return String.format(Locale.US, "%.2fGB", byteNum / (1024d * 1024 * 1024));
        }
    }
}
