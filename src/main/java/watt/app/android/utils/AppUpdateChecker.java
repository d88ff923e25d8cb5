/*
 * Asks VersionApi for the newest app version and, when its version code is above the installed
 * one, offers an update dialog. Outcomes go out over EventBus as ResultEvent: false with an empty
 * URL after a failed or answered check, and true with the download URL when the user chooses to
 * update. The dialog's cancel callback records the version code and time in AppSp, so silent
 * checks can skip that version.
 */
package watt.app.android.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.pelrivio.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import app.autotrade.ResultEvent;

import app.config.api.VersionApi;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.preference.AppSp;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.config.bean.LatestAppVersion;
import watt.framework.ui.utils.AppUtils;

public class AppUpdateChecker {

	private static AppUpdateChecker instance = new AppUpdateChecker();

	public static AppUpdateChecker getInstance() {
		return instance;
	}

	public static boolean isAutoCheckDisabled() {
		return false;
	}

	/**
	 * @param silent if true, no toast is shown on errors or when the current version is up to date,
	 *               and a version the user postponed is not offered again within a day.
	 */
	public void checkAppUpdate(final Context context, final boolean silent) {

		VersionApi.checkVersion(new Observer<WebApiResult>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(WebApiResult webApiResult) {
				handleResult(webApiResult);
			}

			@Override
			public void onError(Throwable e) {
				// Failure posts the same false event as a successful check, so subscribers hear
				// back either way.
				EventBus.getDefault().post(new ResultEvent(false, ""));
				if (!silent) {
					Toast.makeText(context, "服务异常", Toast.LENGTH_SHORT).show();
				}
			}

			@Override

			public void onComplete() {

			}

			public void handleResult(WebApiResult result) {
				// An unsuccessful or empty answer posts no event and shows nothing, even when not
				// silent.
				if (result == null || !result.isSuccess() || result.getResult() == null)
					return;

				EventBus.getDefault().post(new ResultEvent(false, ""));

				final LatestAppVersion latestAppVersion = (LatestAppVersion) result.getResult();
				if (latestAppVersion.getLatestVersionCode() > AppUtils.getAppVersionCode()) {
					final Map<Integer, Long> appUpdateVersion = AppSp.getAppUpdateVersion();
					final long currentTimeMillis = System.currentTimeMillis();
					// Skipped only if silent and this exact version was postponed within
					// 86,400,000 ms. If it was postponed at 09:00, a silent check at 20:00 the
					// same day shows nothing, while a manual check shows the dialog.
					if (!(appUpdateVersion != null
							&& appUpdateVersion.containsKey(latestAppVersion.getLatestVersionCode())
							&& silent
							&& currentTimeMillis - appUpdateVersion.get(latestAppVersion.getLatestVersionCode()) <= 24 * 3600 * 1000)) {
						// The context is cast to Activity, so this path needs an activity context.
						AlertDialogUtils.showDialog((Activity) context, context.getString(R.string.main_app_new_version), context.getString(R.string.main_app_choose_update, latestAppVersion.getLatestVersionName()),
								context.getString(R.string.main_app_update_later), context.getString(R.string.main_app_update_now), new CommonDialog.CancelAction() {
									@Override
									public void onCancel() {
										Map<Integer, Long> updateVersion = AppSp.getAppUpdateVersion();
										if (updateVersion == null)
											updateVersion = new HashMap<>();
										// Stores the time the answer was handled, not the time of
										// the tap.
										updateVersion.put(latestAppVersion.getLatestVersionCode(), currentTimeMillis);
										AppSp.saveAppUpdateVersion(updateVersion);
									}
								}, new CommonDialog.ClickAction() {
									@Override
									public void call() {
										EventBus.getDefault().post(new ResultEvent(true, latestAppVersion.getDownloadUrl()));
									}
								}, true);
					}
				} else {
					if (!silent) {
						Toast.makeText(context, context.getString(R.string.main_app_latest_version), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
}
