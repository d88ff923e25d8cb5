/*
 * Base activity that the app's screens share for a loading dialog, an alert dialog, a reused
 * toast, status-bar tinting and the analytics session calls made in onResume and onPause. onCreate
 * builds the preferences helper and the shared dialogArgs bundle, and registers the activity with
 * the application through a weak reference that onDestroy removes again. Both dialog helpers read
 * and write dialogArgs, so neither may be called before onCreate has run.
 */
package com.pelrivio.base.extend;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.statusbar.tint.StatusBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.pelrivio.MainApplication;
import com.pelrivio.R;
import watt.app.android.activities.common.AlertDialogFragment;
import com.pelrivio.fragment.LoadingFragment;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BaseCommon extends AppCompatActivity{

	/**
	 * Static, so one list is shared by every subclass instance; finishAll calls finish on each
	 * activity held here.
	 */
	public static ArrayList<Activity> activityStack = new ArrayList<>();
	public String logTag = getClass().getSimpleName();
	protected MyPrefs helper;
	/**
	 * A single bundle reused by every dialog call, so keys are never cleared: a "content" value
	 * put by showAlertDialog is still present when showLoading later passes the bundle on.
	 */
	public Bundle dialogArgs;
	public DialogFragment loadingDialog;
	private Toast toast;
	/**
	 * Held weakly so the application's task list cannot keep this activity alive after it is
	 * destroyed.
	 */
	private WeakReference<Activity> taskRef = null;

	@Override
	public Resources getResources() {
		// Each call applies a freshly constructed Configuration to the resources before returning
		// them, and getColor2 goes through this path as well.
		Resources res = super.getResources();
		Configuration config=new Configuration();
		res.updateConfiguration(config,res.getDisplayMetrics() );
		return res;
	}

	@NonNull
	public View createEmptyView(String message) {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);
		((TextView) view.findViewById(R.id.title)).setText(message);
		return view;
	}

	protected void setStatusBarDrawable(@DrawableRes int resId) {
		// API 19 to 22 use a translucent status bar with a tint view behind it. API 23 and later
		// draw the drawable as the window background behind a transparent, light-icon status bar.
		// Below 19 nothing changes.
		if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
			setTranslucentStatus(true);
			StatusBarTintManager tintManager = new StatusBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(resId);
		} else if (Build.VERSION.SDK_INT >= 23) {
			getWindow().setBackgroundDrawableResource(resId);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		super.setContentView(layoutResID);
	}

	@TargetApi(19)
	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Reuses one LoadingFragment. A dialog that is already added is dismissed first so that show
	 * does not add it a second time, and an empty string is passed under the "LoadingFragment"
	 * key.
	 */
	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingFragment();
		} else {
			if (loadingDialog.isAdded() || loadingDialog.isVisible()) {
				//已经添加过了
				loadingDialog.dismiss();
			}
		}
		dialogArgs.putString("LoadingFragment", "");
		// After the first call the fragment already holds arguments, so the new values are merged
		// into them instead of being set again.
		if (loadingDialog.getArguments() != null) {
			loadingDialog.getArguments().putAll(dialogArgs);
		} else {
			loadingDialog.setArguments(dialogArgs);
		}
		loadingDialog.show(getFragmentManager(), "");
	}

	/**
	 * Follows the same steps as showLoading, but passes the tip to the dialog.
	 */
	public void showLoadingWithTip(String tip) {
		// A null tip is stored as-is under the same key that showLoading uses.
		if (loadingDialog == null) {
			loadingDialog = new LoadingFragment();
		} else {
			if (loadingDialog.isAdded() || loadingDialog.isVisible()) {
				//已经添加过了
				loadingDialog.dismiss();
			}
		}
		dialogArgs.putString("LoadingFragment", tip);
		if (loadingDialog.getArguments() != null) {
			loadingDialog.getArguments().putAll(dialogArgs);
		} else {
			loadingDialog.setArguments(dialogArgs);
		}
		loadingDialog.show(getFragmentManager(), "");
	}

	/**
	 * Does nothing if no loading dialog has ever been created.
	 */
	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void showNetworkError() {
		showToast("联网失败,请检查您的网络");
	}

	/**
	 * One Toast is kept and its text is replaced, so quick repeated calls update a single toast
	 * rather than queueing several. Calls are skipped while finishing or when the text is null or
	 * empty.
	 */
	public void showToast(CharSequence ch) {
		if (!this.isFinishing() && !TextUtils.isEmpty(ch)) {
			if(toast == null) {
				toast = Toast.makeText(getApplicationContext(), ch, Toast.LENGTH_LONG);
			} else {
				toast.setText(ch);
			}
			toast.show();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The weak reference must exist before it is pushed to the application, and dialogArgs
		// must exist before any dialog helper runs.
		taskRef = new WeakReference<>(this);
		helper = new MyPrefs(getApplicationContext());
		dialogArgs = new Bundle();
		MainApplication.getInstance().pushTask(taskRef);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics library can time each visit to the screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void finishAll() {
		if (activityStack.size() > 0) {
			for (Activity activity : activityStack) {
				activity.finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, using the same reference object that was pushed in
		// onCreate.
		MainApplication.getInstance().removeTask(taskRef);
		super.onDestroy();
	}

	/**
	 * 显示警告对话框
	 */
	public void showAlertDialog(String word) {
		// Builds a new dialog fragment on every call and adds it under the tag
		// "mAlertDialogFragment". commitAllowingStateLoss lets the commit go through even after
		// state has been saved, and any exception is only logged.
		if (!this.isFinishing()) {
			try {
				AlertDialogFragment alertDialog = new AlertDialogFragment();
				dialogArgs.putString("content", word);
				if (alertDialog.getArguments() != null) {
					alertDialog.getArguments().putAll(dialogArgs);
				} else {
					alertDialog.setArguments(dialogArgs);
				}
				if (alertDialog.isVisible()) {
					//已经添加过了
					alertDialog.dismiss();
				}
				FragmentTransaction ft = this.getFragmentManager().beginTransaction();
				ft.add(alertDialog, "mAlertDialogFragment");
				ft.commitAllowingStateLoss();
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.d(this.logTag, "showAlertDialog: " + e.getLocalizedMessage());
			}
		}
	}

	public int getColor2(int resId) {
		return this.getResources().getColor(resId);
	}
}
