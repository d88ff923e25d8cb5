/*
 * Confirm-button listener for AboutUsActivity's address dialog: stores the EditText's text in
 * AppSp as the local address and shows the restart tip.
 */
package watt.app.android.activities.me.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.pelrivio.R;

import watt.app.android.preference.AppSp;

class SaveDebugConfigListener implements DialogInterface.OnClickListener {
    final AboutUsActivity activity;
    final EditText localServerInput;

    SaveDebugConfigListener(AboutUsActivity associatedActivity, EditText textInputBox) {
        this.activity = associatedActivity;
        this.localServerInput = textInputBox;
    }

    // on click 方法，保存本地地址
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The text is stored exactly as typed, empty included, with no format check.
        AppSp.setLocalAddress(this.localServerInput.getText().toString());
        this.activity.showToastIfNotBlank(this.activity.getString(R.string.debug_config_restart_tip));
    }
}
