/*
 * Stand-in for InstaCapture (com.tarek360.instacapture), which no registry here serves: a
 * screenshot of an activity's window, drawn from its decor view on the main thread and handed out
 * through an RxJava 1 Observable.
 */
package com.tarek360.instacapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class InstaCapture {
    private final WeakReference<Activity> activity;

    private InstaCapture(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static InstaCapture getInstance(Activity activity) {
        return new InstaCapture(activity);
    }

    /** Emits one bitmap of the window as it is drawn now, or an error if the activity is gone. */
    public Observable<Bitmap> captureRx() {
        return Observable.fromCallable(this::capture).subscribeOn(AndroidSchedulers.mainThread());
    }

    private Bitmap capture() {
        Activity a = activity.get();
        if (a == null || a.isFinishing() || a.getWindow() == null) {
            throw new IllegalStateException("the activity to capture is gone");
        }
        View view = a.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("the window has not been laid out yet");
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
