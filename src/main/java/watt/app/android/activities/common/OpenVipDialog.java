/*
 * Shows a dialog fragment with two open actions, by phone or by PC, and a close icon. Back press
 * cannot cancel it. The host passes an OpenVipListener through setListener. The two open buttons
 * forward to that listener without dismissing, while the close icon only dismisses.
 */
package watt.app.android.activities.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivio.R;

public class OpenVipDialog extends DialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.alertDialogStyle;//设置窗口弹出动画
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        // Uses the same style as the window animation applied in onActivityCreated.
        Dialog dialog = new Dialog(getActivity(), R.style.alertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_open_vip_package, null);
        dialog.setCanceledOnTouchOutside(true); // 触摸对话框外是否可以关闭
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Four fifths of the screen width, e.g. a 1080 px wide display gives 1080 * 4 / 5 = 864
        // px.
        lp.width = getResources().getDisplayMetrics().widthPixels * 4 / 5; // 设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // This later call overrides the earlier true, so outside touches do not close the dialog.
        dialog.setCanceledOnTouchOutside(false); // 触摸dialog外，是否关闭当前dialog
        // These lookups find the views because setContentView has already run on this dialog.
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView tvOpenWithPhone = (TextView) dialog.findViewById(R.id.tv_open_with_phone);
        TextView tvOpenWithPc = (TextView) dialog.findViewById(R.id.tv_open_with_pc);

        TextView tvPlanTips1 = (TextView) dialog.findViewById(R.id.tv_plan_tips1);
        // Lets the tips text scroll within its own bounds when it is longer than the view.
        tvPlanTips1.setMovementMethod(ScrollingMovementMethod.getInstance());

        OpenVipDialog self = this;
        ivClose.setOnClickListener(v -> self.dismiss());
        // The listener is read at click time, so it may be set after creation but must be set
        // before a tap.
        tvOpenWithPhone.setOnClickListener(v -> self.listener.onOpenWithPhone());
        tvOpenWithPc.setOnClickListener(v -> self.listener.onOpenWithPc());
        return dialog;
    }

    private OpenVipListener listener;

    public void setListener(OpenVipListener listener) {
        this.listener = listener;
    }

    public interface OpenVipListener {
        void onOpenWithPc();
        void onOpenWithPhone();
    }
}
