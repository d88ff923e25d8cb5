/*
 * Cancel-button listener for AboutUsActivity's address dialog; it adds nothing beyond the dialog's
 * normal dismissal.
 */
package watt.app.android.activities.me.activity;

import android.content.DialogInterface;

/**
 * 关于我们的 地址修改对话框的取消监听
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final AboutUsActivity activity;
    CancelDialogListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // do nothing
    }
}
