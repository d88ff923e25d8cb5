/*
 * Shows a centered dialog that can't be dismissed by back or outside tap and offers to open a VIP
 * package on the phone or on a PC. The chosen option goes to a callback supplied by the caller.
 * onCreateDialog builds and sizes the window and wires the three clickable views, and
 * onActivityCreated then sets the window animation. setCallback must be called before either
 * option is tapped, because both handlers call the callback directly.
 */
package watt.app.android.activities.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivio.R;

public class VipPackageOpenDialogFragment extends DialogFragment {

    /**
     * Receives the user's choice; neither handler dismisses the dialog, so it stays open after
     * either call.
     */
    public interface VipPackageOpenCallback{
        void onOpenWithPhone();
        void onOpenWithPc();
    }

    private VipPackageOpenCallback callback;

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onOpenWithPhoneClicked(View view) {
        callback.onOpenWithPhone();
    }

    private void onOpenWithPcClicked(View view) {
        callback.onOpenWithPc();
    }

    public void setCallback(VipPackageOpenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is non-null here because onCreateDialog has already run by this point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.alertDialogStyle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.alertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_open_vip_package, null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The multiply happens before the integer divide: a 1080 px wide screen gives 1080*4 =
        // 4320, and 4320/5 = 864 px.
        lp.width = getResources().getDisplayMetrics().widthPixels * 4/5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // block outside touch
        dialog.setCanceledOnTouchOutside(false);
        // These settings replace the cancelable ones above, so in the end neither an outside tap
        // nor the back key cancels the dialog.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(VipPackageOpenDialogFragment::isBackKey);

        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView tvOpenPhone = (TextView) dialog.findViewById(R.id.tv_open_with_phone);
        TextView tvOpenPc = (TextView) dialog.findViewById(R.id.tv_open_with_pc);
        TextView tvTips = (TextView) dialog.findViewById(R.id.tv_plan_tips1);
        tvTips.setMovementMethod(ScrollingMovementMethod.getInstance());

        ivClose.setOnClickListener(this::onCloseClicked);
        tvOpenPhone.setOnClickListener(this::onOpenWithPhoneClicked);
        tvOpenPc.setOnClickListener(this::onOpenWithPcClicked);
        return dialog;
    }


    /**
     * Consumes every back key event, both press and release. All other keys return false and keep
     * their default handling.
     */
    private static boolean isBackKey(DialogInterface dlg, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
