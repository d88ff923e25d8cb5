/*
 * Shows modal dialogs on an activity through transactions on the platform FragmentManager. Most
 * public helpers only choose which of title, button texts and cancel callback stay null, and
 * whether the cancel flag is set, then hand everything to the eight-argument showDialog. The
 * broker guide and VIP package dialogs instead keep one fragment each in a static field and reuse
 * it. They attach to the activity that MyApplication reports as current rather than to one passed
 * in. Errors while showing are printed and dropped, so callers get no failure signal.
 */
package watt.app.android.utils;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import watt.app.android.MyApplication;
import watt.app.android.activities.common.VipPackageOpenDialogFragment;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.common.OpenBrokerAlertFragment;

public class AlertDialogUtils {

	/**
	 * Holds a dialog between its construction and commit inside showDialog; each successful call
	 * sets it back to null.
	 */
	private static CommonDialog commonDialogs;
	/**
	 * Reused on every showOpenBrokerGuide call; its arguments and listener are overwritten each
	 * time, so only the latest listener receives clicks.
	 */
	private static OpenBrokerAlertFragment openBrokerAlertFragment;
	private static VipPackageOpenDialogFragment vipPackageOpenDialogFragment;

	/**
	 * Content only: the title, both button texts and both callbacks stay null.
	 */
	public static void showMessage(final Activity activity, String content){
		showDialog(activity,null,content,null,null,null,null,true);
	}

	public static void showConfirm(final Activity activity,String title,String content,String cancel,String confirm,CommonDialog.ClickAction actionCallback){
		showDialog(activity,title,content,cancel,confirm,null,actionCallback,true);
	}

	/**
	 * All the other show* helpers delegate here. A null title, button text or callback is passed
	 * to CommonDialog as is, and isCanCel goes to setShowCancel.
	 */
	public static void showDialog(Activity activity, String title, String content, String cancel, String confirm,
	                       CommonDialog.CancelAction mOnCancelListener, CommonDialog.ClickAction actionCallback, boolean isCanCel){

		// A finishing activity gets no dialog and no error; the call simply does nothing.
		if (activity.isFinishing()) {
			return;
		}

		try {
			if (commonDialogs == null) {
				commonDialogs = new CommonDialog();
			}

			// Null texts are stored as null values under these keys.
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("content", content);
			bundle.putString("btn_ok_text", confirm);
			bundle.putString("btn_cancel_text", cancel);

			// Existing arguments are merged, so any other keys they hold survive while these four
			// are overwritten.
			if (commonDialogs.getArguments() != null) {
				commonDialogs.getArguments().putAll(bundle);
			} else {
				commonDialogs.setArguments(bundle);
			}
			// A still-visible instance is dismissed before it is added again.
			if (commonDialogs.isVisible()) {
				commonDialogs.dismiss();
			}
			commonDialogs.setOkCallback(actionCallback);
			commonDialogs.setShowCancel(isCanCel);
			commonDialogs.setCancelCallback(mOnCancelListener);
			FragmentManager fragmentManager = activity.getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			if (commonDialogs != null) {
				fragmentTransaction.add(commonDialogs, "mAlertDialogFragment");
				// Commits even after the activity has saved its state, so the dialog can be
				// dropped if the activity is later recreated.
				fragmentTransaction.commitAllowingStateLoss();
				// The field is cleared after each commit, so each call builds a fresh
				// CommonDialog. Several can be shown at once under the same tag.
				commonDialogs = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A message with an OK button that runs actionCallback; confirm is the OK text (null keeps
	 * the default).
	 */
	public static void showConfirm(Activity activity, String content, String confirm, CommonDialog.ClickAction actionCallback){
		showDialog(activity,null,content,null,confirm,null,actionCallback,true);
	}

	public static void showConfirmDialog(Activity activity, String content, String confirm, CommonDialog.ClickAction actionCallback){
		showDialog(activity,null,content,null,confirm,null,actionCallback,true);
	}

	public static void showAlertWithOptions(Activity activity, String content, String cancel, String confirm,
	CommonDialog.CancelAction mOnCancelListener, CommonDialog.ClickAction actionCallback){
		showDialog(activity,null,content,cancel,confirm,mOnCancelListener,actionCallback,true);
	}

	public static void show(Activity activity, String title, String content, String cancel, String confirm, CommonDialog.ClickAction actionCallback){
		showDialog(activity,title,content,cancel,confirm,null,actionCallback,true);
	}

	public static void showDialog(Activity activity, String title, String content, String cancel, String confirm, CommonDialog.ClickAction actionCallback){
		showDialog(activity,title,content,cancel,confirm,null,actionCallback,true);
	}

	public static void showTitledDialog(Activity activity, String title, String content, String confirm,CommonDialog.ClickAction actionCallback){
		showDialog(activity,title,content,null,confirm,null,actionCallback,true);
	}

	public static void showDialogWithListener(Activity activity, String content,String cancel,String confirm,
	CommonDialog.CancelAction mOnCancelListener,CommonDialog.ClickAction actionCallback){
		showDialog(activity,null,content,cancel,confirm,mOnCancelListener,actionCallback,true);
	}

	public static void showDialogWithConfirmText(Activity activity, String content, String confirm, CommonDialog.ClickAction actionCallback){
		showDialog(activity,null,content,null,confirm,null,actionCallback,true);
	}

	public static void showSimpleDialog(Activity activity, String content, CommonDialog.ClickAction actionCallback){
		showDialog(activity,null,content,null,null,null,actionCallback,true);
	}

	public static void showNonCancelableDialog(Activity activity, String title, String content, String confirm, CommonDialog.ClickAction actionCallback){
		showDialog(activity,title,content,null,confirm,null,actionCallback,false);
	}

	/**
	 * Unlike showDialog there is no finishing check; if MyApplication has no current activity, the
	 * resulting exception is caught and nothing is shown.
	 */
	public static void showOpenBrokerGuide(Boolean hasApiUrl, OpenBrokerAlertFragment.OpenBrokerListener listener) {
		try {
			FragmentTransaction ft = MyApplication.getInstance().getCurrentActivity().getFragmentManager().beginTransaction();
			if (openBrokerAlertFragment == null) {
				openBrokerAlertFragment = new OpenBrokerAlertFragment();
			}
			Bundle bundle = new Bundle();
			// putBoolean unboxes hasApiUrl, so a null value throws here and is swallowed by the
			// catch.
			bundle.putBoolean("OPENGUIDE", hasApiUrl);
			if (openBrokerAlertFragment.getArguments() != null) {
				openBrokerAlertFragment.getArguments().putAll(bundle);
			} else {
				openBrokerAlertFragment.setArguments(bundle);
			}
			openBrokerAlertFragment.setListener(listener);
			if (openBrokerAlertFragment.isVisible()) {
				openBrokerAlertFragment.dismiss();
				// Running the pending removal now makes isAdded false below, so the fragment is
				// added again instead of being skipped.
				openBrokerAlertFragment.getFragmentManager().executePendingTransactions();
			}
			// An instance that is added but not visible is left alone, and the transaction is then
			// committed with nothing in it.
			if (!openBrokerAlertFragment.isAdded())
				ft.add(openBrokerAlertFragment, "OpenBrokerAlertFragment");
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The FragmentManager lookup sits outside the try, so a missing current activity throws to the
	 * caller here. No arguments are set; only the callback changes between calls.
	 */
	public static void showVipPackageDialog(VipPackageOpenDialogFragment.VipPackageOpenCallback listener) {
		FragmentManager mFragmentManager = MyApplication.getInstance().getCurrentActivity().getFragmentManager();
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		try {
			if (vipPackageOpenDialogFragment == null) {
				vipPackageOpenDialogFragment = new VipPackageOpenDialogFragment();
			}
			vipPackageOpenDialogFragment.setCallback(listener);
			if (vipPackageOpenDialogFragment.isVisible()) {
				vipPackageOpenDialogFragment.dismiss();
				vipPackageOpenDialogFragment.getFragmentManager().executePendingTransactions();
			}
			if (!vipPackageOpenDialogFragment.isAdded())
				ft.add(vipPackageOpenDialogFragment, "VipPackageOpenDialogFragment");
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
