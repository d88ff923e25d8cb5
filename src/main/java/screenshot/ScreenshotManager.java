package screenshot;

import com.tarek360.instacapture.InstaCapture;

import android.app.Activity;

import screencallback.ScreenshotCallback;

/**
 * Takes a screenshot of an activity's window (InstaCapture) and reports it to the callback on
 * the main thread.
 */
public class ScreenshotManager {

    public static final ScreenshotManager INSTANCE = new ScreenshotManager();

    private ScreenshotManager() {
    }

    public void capture(Activity activity, ScreenshotCallback callback) {
        callback.onStart();
        InstaCapture.getInstance(activity).captureRx().subscribe(callback::onSuccess, callback::onFailure);
    }
}
