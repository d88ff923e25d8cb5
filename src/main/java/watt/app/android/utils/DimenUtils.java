/*
 * Converts between density-independent units and pixels using a context's display metrics, and
 * tells whether system decorations shrink an activity's usable display. Several methods are
 * aliases that delegate to dpToPx or pxToDp. The overloads without a context take it from
 * Utils.getContext().
 */
package watt.app.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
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
        // applyDimension multiplies dp by metrics.density, so 8 dp on a density of 2.0 gives 16.0
        // px; the result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * dp to px with the given context's density, unrounded.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(float dp) {
        return dpToPx(Utils.getContext(), dp);
    }

    public static float dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float spToPx(Context context, float sp) {
        // SP scaling uses scaledDensity, which includes the user's font-size setting, so the
        // result can differ from dpToPx for the same number.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float pxToDp(Context context, float px) {
        // Inverse of dpToPx: 30 px at density 1.5 gives 20.0 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float px2dp(Context context, float px) {
        return pxToDp(context, px);
    }

    /**
     * True when the screen's real height exceeds the height the app window may use, i.e. a
     * navigation bar takes the rest.
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        // getRealSize includes system decorations while getSize excludes them. Checking both axes
        // catches a bar at the bottom in portrait or at the side in landscape.
        display.getRealSize(real);
        display.getSize(usable);
        return real.y > usable.y || real.x > usable.x;
    }
}
