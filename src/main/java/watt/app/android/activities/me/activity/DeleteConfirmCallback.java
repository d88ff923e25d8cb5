/*
 * Confirmation action for AccountSecurityActivity's delete dialog: it sends the delete request and
 * calls logoutAfterDelete straight away, without waiting for the reply.
 */
package watt.app.android.activities.me.activity;

import watt.app.android.activities.common.CommonDialog;

class DeleteConfirmCallback implements CommonDialog.ClickAction {

    final AccountSecurityActivity activity;

    DeleteConfirmCallback(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        this.activity.deleteAccount();
        activity.logoutAfterDelete();
    }
}
