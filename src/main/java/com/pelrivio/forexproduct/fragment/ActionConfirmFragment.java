/*
 * Shows a centred, fixed-size confirm dialog whose message comes from the "title" argument, and
 * reports the user's choice to the public listener before dismissing. onCreate reads the argument
 * first, then onCreateDialog inflates dialogView and wires both buttons through findView, so
 * dialogView must exist before bindViews runs.
 */
package com.pelrivio.forexproduct.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.BaseDialogFragment;
import com.pelrivio.forexproduct.listener.ConfirmListener;
import com.pelrivio.util.DensityUtil;

public class ActionConfirmFragment extends BaseDialogFragment {

    /**
     * Read in onCreate from the "title" argument, so the fragment must be created with an
     * arguments Bundle or getArguments() is null.
     */
    String title;
    private android.view.View dialogView;


    /**
     * Optional and set by the caller; when it is null, either button still dismisses the dialog
     * but reports nothing.
     */
    public ConfirmListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getArguments().getString("title");

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_forex, null);

        bindViews(dialogView);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Sizes are given in dp and converted to pixels, so the dialog keeps the same 320 by 180
        // dp physical size on any screen density.
        lp.width = DensityUtil.dipToPx(getActivity(), 320.0F);
        lp.height = DensityUtil.dipToPx(getActivity(), 180.0F);

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
        // This later call overrides the true set above, so a touch outside does not cancel and
        // only the two buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void bindViews(View dialogView) {
        TextView title_tv = findView(R.id.tv_msg);
        title_tv.setText(title);

        Button cancel = (Button) findView(R.id.btn_cancel);
        Button confirm = (Button) findView(R.id.btn_confirm);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

    }

    /**
     * The unchecked cast lets the caller's variable type choose T, so a mismatched view type fails
     * only with a ClassCastException at the assignment. It works only after onCreateDialog has set
     * dialogView.
     */
    public <T> T findView(int view) {

        return (T) dialogView.findViewById(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.windowAnimations = R.style.dialog;//动画效果
    }
}
