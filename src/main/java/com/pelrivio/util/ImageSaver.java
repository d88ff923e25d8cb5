/*
 * save returns an Observable that writes nothing until it is subscribed to, and the writing then
 * runs on the io scheduler. The caller chooses the thread for the result with observeOn.
 */
package com.pelrivio.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import rx.Observable;
import rx.schedulers.Schedulers;

/** Writes a screenshot to a JPEG file in the app's pictures folder, off the main thread. */
public final class ImageSaver {

    private ImageSaver() {
    }

    public static Observable<File> save(final Context context, final Bitmap bitmap) {
        return Observable.fromCallable(() -> {
            // The external pictures folder is null when shared storage is not available, so the
            // app's internal files folder is used instead.
            File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The quality is 100. A failure to write or to close the stream reaches the
                // subscriber's onError through fromCallable.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return file;
        }).subscribeOn(Schedulers.io());
    }
}
