/*
 * Two callbacks for a choice: one for confirming, one for cancelling.
 */
package watt.app.android.activities.common;

public interface ConfirmCallback {
		void onConfirm();
		void onCancel();
	}
