/*
 * Shows a message dialog whose title, message and button labels come from the fragment arguments
 * read in onCreate, while click behaviour comes from setters that must be called before the dialog
 * is built. onCreateDialog picks one of two button modes. With no "btn_list_text" array it uses
 * the ok button, and with an array it shows up to three bold option buttons bound by index to
 * optionCallbacks. Whether the cancel button shows is decided last, and only when an ok callback
 * is set and showCancel is true. Every button runs its callback, if one exists, and then dismisses
 * the fragment.
 */
package watt.app.android.activities.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelrivio.R;

import org.apache.commons.lang3.StringUtils;

public class CommonDialog extends DialogFragment {
    private String title;
    private String content;
    private String okText;
    private String cancelText;
    /**
     * Labels for the option buttons. When non-null they replace the ok button mode, and only the
     * first three entries ever get a button.
     */
    private String[] options;
    /**
     * Matched to options by index. A null or shorter array leaves the extra option buttons with
     * dismiss-only behaviour.
     */
    private ClickAction[] optionCallbacks;

    public interface ClickAction {
        void call();
    }

    public interface CancelAction {
        void onCancel();
    }

    private ClickAction okCallback;
    private CancelAction cancelCallback;
    private boolean showCancel;

    /**
     * Set this before the dialog is created, because the cancel button's visibility is decided
     * from okCallback when onCreateDialog runs; the ok click itself reads the field at click time.
     */
    public void setOkCallback(ClickAction call) {
        this.okCallback = call;
    }

    public void setCancelCallback(CancelAction call) {
        this.cancelCallback = call;
    }

    /**
     * Takes effect only together with a non-null ok callback, as checked at the end of
     * onCreateDialog.
     */
    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setOptionCallbacks(ClickAction... calls) {
        this.optionCallbacks = calls;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() returns the dialog built in onCreateDialog, so the animation style is
        // applied to that dialog's window after it exists.
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.alertDialogStyle;//设置窗口弹出动画
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment needs an arguments
        // bundle. Any key that is absent reads as null here.
        title = getArguments().getString("title");
        content = getArguments().getString("content");
        okText = getArguments().getString("btn_ok_text");
        cancelText = getArguments().getString("btn_cancel_text");
        // A null array selects the ok/cancel mode. An empty array selects option mode with no
        // option button visible.
        options = getArguments().getStringArray("btn_list_text");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press cannot cancel the dialog; it closes only through the buttons' dismiss calls.
        setCancelable(false);
        Dialog dialog = new Dialog(getActivity(), R.style.alertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View contentView = inflater.inflate(R.layout.fragment_layout_dialog, null);
        dialog.setCanceledOnTouchOutside(true); // 触摸对话框外是否可以关闭
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Three quarters of the screen width, e.g. a 1080 px wide display gives 1080 * 3 / 4 = 810
        // px; the height wraps the content.
        lp.width = getResources().getDisplayMetrics().widthPixels * 3 / 4; // 设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // This later call overrides the earlier true, so touches outside the dialog do not close
        // it.
        dialog.setCanceledOnTouchOutside(false); // 触摸dialog外，是否关闭当前dialog
        TextView tvTitle = (TextView) contentView.findViewById(R.id.fld_tv_title);
        TextView tvMsg = (TextView) contentView.findViewById(R.id.fld_tv_message);
        TextView tvOk = (TextView) contentView.findViewById(R.id.fld_tv_ok);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.fld_tv_cancel);

        TextView tv1 = (TextView) contentView.findViewById(R.id.fld_tv_1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.fld_tv_2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.fld_tv_3);

        dialog.setContentView(contentView);
        // A blank title keeps whatever text the layout already supplies.
        if (StringUtils.isNotBlank(title)) {
            tvTitle.setText(title);
        }
        tvMsg.setText(content);
        // Start with every button hidden, then reveal only the ones the chosen mode needs.
        tvCancel.setVisibility(View.GONE);
        tvOk.setVisibility(View.GONE);
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        if (this.options == null) {
            // 如果没有options，默认显示确定和取消
            tvOk.setVisibility(View.VISIBLE);
            // This cancel visibility is provisional; the showCancel check after the mode branches
            // makes the final decision.
            tvCancel.setVisibility(View.VISIBLE);
            if (StringUtils.isNotBlank(okText)) {
                tvOk.setText(okText);
            }
            if (StringUtils.isNotBlank(cancelText)) {
                tvCancel.setText(cancelText);
            }
        } else {
            tvCancel.setVisibility(View.GONE);
            tvOk.setVisibility(View.GONE);

            // At most three option buttons exist, e.g. a four-entry array shows three buttons and
            // drops the fourth label.
            if (this.options.length > 0) {
                tv1.setText(this.options[0]);
                tv1.setTypeface(null, Typeface.BOLD);
                tv1.setVisibility(View.VISIBLE);
                tv1.setOnClickListener(v -> {
                    // The callback for each index is optional, and the click still dismisses the
                    // dialog when none is given.
                    if (optionCallbacks != null && optionCallbacks.length > 0) {
                        optionCallbacks[0].call();
                    }
                    dismiss();
                });
            }
            if (this.options.length > 1) {
                tv2.setText(this.options[1]);
                tv2.setTypeface(null, Typeface.BOLD);
                tv2.setVisibility(View.VISIBLE);
                tv2.setOnClickListener(v -> {
                    if (optionCallbacks != null && optionCallbacks.length > 1) {
                        optionCallbacks[1].call();
                    }
                    dismiss();
                });
            }
            if (this.options.length > 2) {
                tv3.setText(this.options[2]);
                tv3.setTypeface(null, Typeface.BOLD);
                tv3.setVisibility(View.VISIBLE);
                tv3.setOnClickListener(v -> {
                    if (optionCallbacks != null && optionCallbacks.length > 2) {
                        optionCallbacks[2].call();
                    }
                    dismiss();
                });
            }
        }
        // Bound in both modes, though the ok button is visible only in the default mode.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okCallback != null) {
                    okCallback.call();
                }
                dismiss();
            }
        });
        // Final decision on cancel visibility for both modes. For example, option mode with an ok
        // callback and showCancel true shows the cancel button alongside the options.
        if (okCallback != null && showCancel) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelCallback != null) {
                        cancelCallback.onCancel();
                    }
                    dismiss();
                }
            });
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        return dialog;
    }

}
