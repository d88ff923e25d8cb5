/*
 * Asks an activity's window to run at the highest refresh rate its default display reports, by
 * scanning the display's supported modes and setting that rate as the window's preferred refresh
 * rate.
 */
package watt.app.android.flutter;

import android.app.Activity;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

abstract class RefreshRateHelper {

    private static float getMaxRefreshRate(Display display) {
        if (display == null) return 0f;
        // Starting from the current rate means the result is never below it, even when no mode
        // reports a higher one.
        float max = display.getRefreshRate();
        Display.Mode[] supportedModes = display.getSupportedModes();
        for (Display.Mode mode : supportedModes) {
            max = Math.max(max, mode.getRefreshRate());
        }
        return max;
    }

    static void applyHighRefreshRate(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            Display display = activity.getWindowManager().getDefaultDisplay();
            float max = getMaxRefreshRate(display);
            // A null display yields 0, so the window is left unchanged.
            if (max <= 0) return;

            WindowManager.LayoutParams params = window.getAttributes();
            params.preferredRefreshRate = max;
            // Writing the attributes back is what applies the new rate to the window.
            window.setAttributes(params);
        }
    }

}
