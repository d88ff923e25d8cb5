package watt.app.android.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.pelrivio.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import screenshot.ScreenshotManager;
import screencallback.ScreenshotCallback;
import watt.app.android.activities.common.ActivityHelper;

import watt.app.android.MyApplication;
import watt.app.android.activities.base.MyBaseActivity;

public class ScreenshotUtils {
	/**
	 * If writing the file fails, the failure toast is shown instead of the success toast and
	 * notifyScreenshot. The application context keeps the toast
	 * independent of the activity.
	 */
	public static void takeScreenshot(final MyBaseActivity activity) {
		ScreenshotManager.INSTANCE.capture(activity, new ScreenshotCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Bitmap bitmap) {
				try {
					saveBitmapToGallery(activity, bitmap);
				} catch (IllegalStateException e) {
					Toast.makeText(MyApplication.getInstance(), activity.getString(R.string.screenshot_failed), Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(MyApplication.getInstance(), activity.getString(R.string.screenshot_success), Toast.LENGTH_SHORT).show();
				ActivityHelper.notifyScreenshot(activity);
			}

			@Override
			public void onFailure(Throwable e) {
				Toast.makeText(MyApplication.getInstance(), activity.getString(R.string.screenshot_failed), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The file is named by the time in millis, so two shots in the same millisecond write to the
	 * same file. Quality 100 is the highest JPEG setting. Write errors are logged and rethrown as
	 * IllegalStateException, so the gallery insert and scan do not run.
	 */
	private static void saveBitmapToGallery(Context context, Bitmap bitmap) {
		File appDir = new File(Environment.getExternalStorageDirectory(), "exampleapp");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		FileOutputStream fos = null;
		try {
			file.createNewFile();
			fos = new FileOutputStream(file);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				throw new IOException("compress failed");
			}
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// 其次把文件插入到系统图库
		try {
			// Adds a MediaStore entry for the file. A failure here is logged, and the scan
			// broadcast still goes out.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// 最后通知图库更新
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
	}
}
