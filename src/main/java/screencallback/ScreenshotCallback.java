package screencallback;

import android.graphics.Bitmap;

/**
 * Result of one screenshot: onStart before the capture, then onSuccess with the picture or
 * onFailure with the cause.
 */
public interface ScreenshotCallback {

    void onStart();

    void onSuccess(Bitmap bitmap);

    void onFailure(Throwable e);
}
