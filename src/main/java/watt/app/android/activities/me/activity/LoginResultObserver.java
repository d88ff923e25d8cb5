/*
 * Handles the reply to the password check started by attemptLogin and, when the reply is true,
 * logs in to the trade client with the account built from the form. A successful login syncs and
 * tracks the account through the activity, opens MainActivity and closes the screen. Each path
 * dismisses the loading dialog.
 */
package watt.app.android.activities.me.activity;

import android.content.Intent;

import observer.ResultObserver;

import io.reactivex.disposables.Disposable;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.MainActivity;
import watt.app.android.tradeSdk.common.pftc.TCAccount;

class LoginResultObserver extends ResultObserver {

	final BrokerLoginActivity activity;
	final TCAccount account;

	LoginResultObserver(BrokerLoginActivity activity, TCAccount account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onResult(Object data) {
		Boolean isSuccessful = (Boolean) data;
		loginIfSuccessful(isSuccessful);
	}

	@Override
	public void onFailure(String errmsg) {
		activity.showAlert(errmsg);
		activity.dismissLoadingDialog();
	}

	@Override
	public void onSubscribe(Disposable d) { }

	public void loginIfSuccessful(Boolean isSuccessful) {
		// A false reply only closes the dialog, with no alert; a failed trade login shows the
		// returned error instead.
		if (!isSuccessful) {
			activity.dismissLoadingDialog();
			return;
		}
		TCLoginHelper.login(account, (tradeService, isSuccess, resCode, errmsg) -> {
			activity.dismissLoadingDialog();
			if (isSuccess) {
				activity.syncAccountToServer(tradeService);
				activity.trackBindSuccess(tradeService);
				Intent intent = new Intent();
				intent.putExtra("page_index", 3);
				intent.setClass(activity.activityContext, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startIntent(intent);
				activity.finish();

			} else {
				activity.showAlert(errmsg);
			}
		});
	}

	@Override
	public void onComplete() { }
}
