package watt.app.android.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import watt.framework.ui.utils.Utils;

public class DimenUtils {

    /**
     * 将dp转成px
     *
     * @param dp dp
     * @return float px
     */
    public static float dipToPixels(int dp) {
        Resources resources = Utils.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This multiplies by the display density. For example, 10 dp at density 2.0 gives 20.0 px,
        // unrounded.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

}
